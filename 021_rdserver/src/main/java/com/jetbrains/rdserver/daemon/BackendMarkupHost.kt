package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/** Sends the highlighting of documents and editors to a client (one per client session). */
class BackendMarkupHost {
  /** Sends the markup of one document or editor. */
  fun interface Contributor {
    fun recoverMarkupState()
  }

  fun getContributor(document: Document, project: Project): Contributor? = null

  fun getContributor(editor: Editor): Contributor? = null

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
