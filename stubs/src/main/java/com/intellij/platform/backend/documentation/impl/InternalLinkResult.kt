// Stand-in for the IDE host: the outcome of following a link inside documentation
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  object InvalidTarget : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
  class Request(val request: DocumentationRequest) : InternalLinkResult()
}

/** Follows [url] from the target; the stand-in has no link handlers, so a live target's links do not resolve. */
suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult =
  if (targetPointer.dereference() == null) InternalLinkResult.InvalidTarget else InternalLinkResult.CannotResolve
