// Stand-in for the IDE host: the outcome of following a link inside documentation
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  object InvalidTarget : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
  class Request(val request: DocumentationRequest) : InternalLinkResult()
}

/** Follows [url] from the target through the registered link handlers; the first that knows the link gives the request. */
suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  val target = targetPointer.dereference() ?: return InternalLinkResult.InvalidTarget
  val resolved = DocumentationLinkHandler.EP_NAME.extensionList.firstNotNullOfOrNull { it.resolveLink(target, url) }?.target
                 ?: return InternalLinkResult.CannotResolve
  return InternalLinkResult.Request(DocumentationRequest(resolved.createPointer(), resolved.computePresentation()))
}
