package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.editors.bindTextControlId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private val project = ProjectImpl("quickDoc", "/tmp/quickDoc")
  private val requests = mutableListOf<Pair<String, Int>>()

  init {
    // stand-in backend: answers from the request it gets
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, request ->
      requests += request.editorId.id to request.offset
      QuickDocSession(QuickDocElementInfo("<p>doc at ${request.offset}</p>", locationText = "in ${request.editorId.id}")).also { session ->
        session.fetchInfoByLink.set { _, url -> QuickDocElementInfo("<p>target of $url</p>", locationText = url) }
      }
    }
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(project)
  }

  private fun documentationHtml(result: DocumentationResult?): String? = runBlocking {
    when (val computed = (result as DocumentationResult.AsyncDocumentation).supplier()) {
      null -> null
      else -> (computed as DocumentationResult.Documentation).html
    }
  }

  @Test
  fun `documentation, location and link target come from the backend's answer`() {
    val editor = object : Editor {
      override fun getDocument() = DocumentImpl("text", false)
      override fun getProject() = this@ThinClientDocumentationTargetTest.project
    }
    editor.bindTextControlId(TextControlId("editor-1"))
    val target = DocumentationTargetProvider.documentationTargets(editor, 42).single() as ThinClientDocumentationTarget

    assertEquals("<p>doc at 42</p>", documentationHtml(target.computeDocumentation()))
    assertEquals(listOf("editor-1" to 42), requests)
    assertEquals("in editor-1", target.computePresentation().locationText)

    // the host follows the link through the registered link handlers
    val link = runBlocking { handleLink(target.createPointer(), "psi_element://Foo") } as InternalLinkResult.Request
    val linked = link.request.targetPointer.dereference() as ThinClientDocumentationTarget
    assertEquals("<p>target of psi_element://Foo</p>", documentationHtml(linked.computeDocumentation()))
    assertEquals(1, requests.size, "the link target reuses the session")
  }

  @Test
  fun `no documentation once the target's lifetime has ended`() {
    val provider = ThinClientEditorDocumentationTargetProvider(project)
    val first = ThinClientDocumentationTarget(provider, TextControlId("editor-1"), 1)
    val firstLifetime = first.lifetime
    ThinClientDocumentationTarget(provider, TextControlId("editor-1"), 2).lifetime // the next target ends the previous lifetime

    assertTrue(!firstLifetime.isAlive)
    assertNull(documentationHtml(first.computeDocumentation()))
    assertTrue(requests.isEmpty())
  }

  @Test
  fun `no documentation when the backend has none for the element`() {
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, _ -> QuickDocSession(QuickDocElementInfo(null)) }
    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("e"), 0)

    assertNull(documentationHtml(target.computeDocumentation()))
    assertNull(target.computePresentation().locationText)
  }
}
