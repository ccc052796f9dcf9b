/*
 * Follows a documentation link from a target and builds element info for where it leads.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocLinkInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, url: String): QuickDocElementInfo? {
  // Only a link that resolves to an in-IDE request is handled; any other result yields null.
  val linkResult = handleLink(targetPointer, url) as? InternalLinkResult.Request ?: return null
  // Uses the request's own pointer and presentation, so the info describes the linked target.
  return computeQuickDocElementInfo(scope, linkResult.request.targetPointer, linkResult.request.presentation)
}
