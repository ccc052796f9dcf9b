// Stand-in for the IDE host: follows a link inside a target's documentation; the host asks the handlers registered
// for the application's extension point in order, and the first that knows the link gives its target
package com.intellij.platform.backend.documentation

import com.intellij.openapi.extensions.ExtensionPointName

interface DocumentationLinkHandler {
  /** Where [url] in the documentation of [target] leads, or `null` where this handler does not know it. */
  suspend fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult?

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<DocumentationLinkHandler>("com.intellij.platform.backend.documentation.linkHandler")
  }
}
