/*
 * Resolves a documentation link under the caller's client id, which is captured when the call
 * starts and installed as coroutine context; the resulting scope is passed on to quickDocLinkInfo.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.withContext

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocClientContext(targetPointer: Pointer<out DocumentationTarget>, url: String): QuickDocElementInfo? = withContext(ClientId.current.asContextElement()) {
  quickDocLinkInfo(this, targetPointer, url)
}
