package com.jetbrains.thinclient.quickDoc

import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult

/** Follows links in the documentation of frontend editors: the backend resolves them. */
class ThinClientDocumentationLinkHandler : DocumentationLinkHandler {
  override suspend fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult? =
    (target as? ThinClientDocumentationTarget)?.resolveLink(url)
}
