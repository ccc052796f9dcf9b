package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope

/**
 * Answers a client's quick-documentation and hover-tooltip requests (one per client project session, registered in
 * plugin.xml): the documentation is that of the first target the host gives for the editor and offset.
 */
class BackendEditorMouseHoverPopupHostImpl(session: ClientProjectSession) : BackendEditorMouseHoverPopupHost(session) {
  init {
    registerEndpoints()
  }

  override fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession? {
    val target = DocumentationTargetProvider.documentationTargets(editor, offset).firstOrNull() ?: return null
    val pointer = target.createPointer()
    val quickDocSession = QuickDocSession(runBlockingCancellable { quickDocInfo(this, pointer, target) })
    quickDocSession.fetchInfoByLink.set { _, url -> quickDocClientContext(pointer, url) }
    return quickDocSession
  }

  override fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip? {
    val target = DocumentationTargetProvider.documentationTargets(editor, offset).firstOrNull() ?: return null
    val info = runBlockingCancellable { quickDocInfo(this, target.createPointer(), target) }
    return info?.descriptionHtml?.let { HoverTooltip(it) }
  }

  override suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, presentation: TargetPresentation): QuickDocElementInfo? {
    var result = targetPointer.dereference()?.computeDocumentation()
    while (result is DocumentationResult.AsyncDocumentation) result = result.supplier()
    val html = (result as? DocumentationResult.Documentation)?.html ?: return null
    return QuickDocElementInfo(html, presentation.locationText)
  }
}
