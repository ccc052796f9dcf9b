package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.model.Pointer
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.HoverTooltipRequest
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class EndpointRegistrationTest {
  private val project = ProjectImpl("docs", "/tmp/docs")
  private val session = RemoteProjectSessionImpl(project, RemoteAppSessionImpl(ClientId("doc-client")))
  private val text = "val answer = compute()"

  private val document = object : Document {
    override fun getText(): String = this@EndpointRegistrationTest.text
    override fun insertString(offset: Int, s: CharSequence) = throw UnsupportedOperationException()
  }
  private val editor = object : Editor {
    override fun getDocument(): Document = this@EndpointRegistrationTest.document
    override fun getProject(): Project = this@EndpointRegistrationTest.project
  }
  private val file = object : UserDataHolderBase(), PsiFile {
    override fun getName() = "answer.kt"
    override fun getVirtualFile(): VirtualFile? = null
    override fun getProject(): Project = this@EndpointRegistrationTest.project
  }

  private fun wordAt(offset: Int): String {
    var start = offset
    var end = offset
    while (start > 0 && text[start - 1].isLetterOrDigit()) start--
    while (end < text.length && text[end].isLetterOrDigit()) end++
    return text.substring(start, end)
  }

  private val host = object : BackendEditorMouseHoverPopupHost(session) {
    override fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int) =
      QuickDocSession(QuickDocElementInfo("<b>${wordAt(offset)}</b>"))

    override fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int) = HoverTooltip("${file.name}: ${wordAt(offset)}")

    override suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, presentation: TargetPresentation) =
      QuickDocElementInfo(presentation.presentableText)
  }

  @Test
  fun `quick-doc session and hover tooltip endpoints answer for an editor offset`() = runBlocking {
    val editorId = TextControlId("editor-1")
    BackendEditorHost.getInstance(session.appSession).bindEditor(editorId, editor)
    PsiDocumentManager.getInstance(project).associate(document, file)
    with(host) { registerEndpoints() }
    val model = session.protocolModel.quickDocHostModel
    val lifetime = LifetimeDefinition()

    withTimeout(10_000) {
      assertEquals("<b>answer</b>", model.startQuickDocSession.startSuspending(lifetime, SessionRequest(editorId, 6))?.initialInfo?.descriptionHtml)
      assertEquals(HoverTooltip("answer.kt: compute"), model.calcHoverTooltip.startSuspending(lifetime, HoverTooltipRequest(editorId, 15)))
      assertNull(model.startQuickDocSession.startSuspending(lifetime, SessionRequest(TextControlId("unknown"), 0)))
    }
  }
}
