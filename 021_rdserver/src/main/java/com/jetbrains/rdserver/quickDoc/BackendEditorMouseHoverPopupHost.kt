package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope

/** Serves a client's quick-documentation and hover-tooltip requests; the computing of the documentation is its subclasses'. */
abstract class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project
  val logger: Logger = Logger.getInstance(BackendEditorMouseHoverPopupHost::class.java)

  abstract fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession?

  abstract fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip?

  abstract suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, presentation: TargetPresentation): QuickDocElementInfo?
}
