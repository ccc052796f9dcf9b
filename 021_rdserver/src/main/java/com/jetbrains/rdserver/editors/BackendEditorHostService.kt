package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** The editors a client has opened on the backend, by their protocol id (one per client session). */
class BackendEditorHost {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  fun bindEditor(id: TextControlId, editor: Editor) {
    editors[id] = editor
  }

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = editors[id]

  fun getTextControlId(editor: Editor): TextControlId? = editors.entries.firstOrNull { it.value === editor }?.key

  /** The caret synchronizer of a bound editor. */
  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = editors[id]?.let { EditorSynchronizer(it) }

  /** Keeps the caret of an editor in step with the client. */
  class EditorSynchronizer(val editor: Editor) {
    fun sendInitialCaretState() {
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id under which the session's client shows [editor], or null when it is not bound there. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).getTextControlId(editor)
  }
}
