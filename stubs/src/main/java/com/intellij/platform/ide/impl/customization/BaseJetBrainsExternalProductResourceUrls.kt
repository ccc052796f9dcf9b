// Stand-in for the IDE host: the web addresses of a product (page, downloads, help, patches, issue tracker); they
// are based on the company web site, which the setting "ide.company.url" gives
package com.intellij.platform.ide.impl.customization

import com.intellij.util.Url
import com.intellij.util.Urls

abstract class BaseJetBrainsExternalProductResourceUrls {
  abstract val youtrackProjectId: String

  abstract val shortProductNameUsedInForms: String?

  abstract val productPageUrl: Url

  abstract val baseWebHelpUrl: Url

  abstract val basePatchDownloadUrl: Url

  open val downloadPageUrl: Url?
    get() = null

  open val whatIsNewPageUrl: Url?
    get() = null

  protected val baseWebSiteUrl: Url
    get() = Urls.newFromEncoded(System.getProperty("ide.company.url", "https://localhost/"))
}
