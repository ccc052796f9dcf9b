package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.model.Pointer
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.HoverTooltipRequest
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/** A language's documentation, as test input: the word at the offset, located in the editor's document. */
class WordDocumentationTargetProvider : DocumentationTargetProvider {
  override fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val text = editor.document.text
    var start = offset
    var end = offset
    while (start > 0 && text[start - 1].isLetterOrDigit()) start--
    while (end < text.length && text[end].isLetterOrDigit()) end++
    return listOf(WordTarget(text.substring(start, end)))
  }

  private class WordTarget(val word: String) : DocumentationTarget {
    override fun createPointer(): Pointer<out DocumentationTarget> = Pointer.hardPointer(this)
    override fun computeDocumentation() = DocumentationResult.asyncDocumentation { DocumentationResult.documentation("<b>$word</b>") }
    override fun computePresentation() = object : TargetPresentation {
      override val backgroundColor: Color? = null
      override val icon: Icon? = null
      override val presentableText = word
      override val presentableTextAttributes: TextAttributes? = null
      override val containerText: String? = null
      override val containerTextAttributes: TextAttributes? = null
      override val locationText = "answer.kt"
      override val locationIcon: Icon? = null
    }
  }
}

class EndpointRegistrationTest {
  private val project = ProjectImpl("docs", "/tmp/docs")
  private val session = RemoteProjectSessionImpl(project, RemoteAppSessionImpl(ClientId("doc-client")))

  private val document = object : Document {
    override fun getText(): String = "val answer = compute()"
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

  @Test
  fun `a client's quick-doc and hover requests are answered by the registered host from the documentation at the offset`() = runBlocking {
    val editorId = TextControlId("editor-1")
    BackendEditorHost.getInstance(session.appSession).bindEditor(editorId, editor)
    PsiDocumentManager.getInstance(project).associate(document, file)
    session.preloadServices(this)
    val model = session.protocolModel.quickDocHostModel
    val lifetime = LifetimeDefinition()

    withTimeout(10_000) {
      val quickDocSession = model.startQuickDocSession.startSuspending(lifetime, SessionRequest(editorId, 6))
      val info = quickDocSession?.initialInfo
      assertEquals("<b>answer</b>" to "answer.kt", info?.descriptionHtml to info?.locationText)
      assertNull(quickDocSession!!.fetchInfoByLink.startSuspending(lifetime, "psi_element://compute"), "no link handler knows the link")
      assertEquals(HoverTooltip("<b>compute</b>"), model.calcHoverTooltip.startSuspending(lifetime, HoverTooltipRequest(editorId, 15)))
      assertNull(model.startQuickDocSession.startSuspending(lifetime, SessionRequest(TextControlId("unknown"), 0)))
    }
  }
}
