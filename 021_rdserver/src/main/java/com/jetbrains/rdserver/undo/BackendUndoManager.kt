package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on the backend (it runs no undo or redo of its own); it tells whether a client's request is processed. */
class BackendUndoManager : UndoManager() {
  @Volatile
  var isFrontendRequestProcessing = false

  override fun isUndoInProgress() = false

  override fun isRedoInProgress() = false

  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}
