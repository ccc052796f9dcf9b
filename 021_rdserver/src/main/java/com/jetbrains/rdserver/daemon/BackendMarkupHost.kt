package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Sends the highlighting of documents and editors to a client (one per client session). */
class BackendMarkupHost {
  /** Sends the markup of one document or editor. */
  fun interface Contributor {
    fun recoverMarkupState()
  }

  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, Contributor>()
  private val editorContributors = ConcurrentHashMap<Editor, Contributor>()

  fun register(document: Document, project: Project, contributor: Contributor) {
    documentContributors[document to project] = contributor
  }

  fun register(editor: Editor, contributor: Contributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): Contributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): Contributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
