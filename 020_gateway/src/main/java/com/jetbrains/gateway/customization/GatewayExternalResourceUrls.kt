/*
 * Supplies Gateway's web resource addresses by overriding properties of a JetBrains base class.
 * Most URLs resolve against the inherited baseWebSiteUrl. The patch download address is absolute,
 * and the form name and what's-new page are null.
 */
package com.jetbrains.gateway.customization

import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.util.Urls

internal class GatewayExternalResourceUrls : BaseJetBrainsExternalProductResourceUrls() {
  override val youtrackProjectId: String
    get() = "GTW"

  override val shortProductNameUsedInForms: String?
    get() = null

  override val productPageUrl: com.intellij.util.Url
    get() = baseWebSiteUrl.resolve("remote-development/gateway/")

  /**
   * Help resolves under the shared "help/idea/" path rather than a Gateway-specific one.
   */
  override val baseWebHelpUrl: com.intellij.util.Url
    get() = baseWebSiteUrl.resolve("help/idea/")

  /**
   * Parsed from an already-encoded absolute string, so it does not follow baseWebSiteUrl.
   */
  override val basePatchDownloadUrl: com.intellij.util.Url
    get() = Urls.newFromEncoded("https://download.jetbrains.com/idea/gateway/")

  /**
   * Resolves to the same address as productPageUrl.
   */
  override val downloadPageUrl: com.intellij.util.Url
    get() = baseWebSiteUrl.resolve("remote-development/gateway/")

  override val whatIsNewPageUrl: com.intellij.util.Url?
    get() = null
}
