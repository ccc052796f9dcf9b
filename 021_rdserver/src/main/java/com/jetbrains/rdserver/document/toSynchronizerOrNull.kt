package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import java.util.concurrent.ConcurrentHashMap

private val SYNCHRONIZERS = Key.create<MutableMap<String, PatchEngineDocumentSynchronizer>>("rdserver.documentSynchronizers")

private fun ClientAppSession.synchronizers(): MutableMap<String, PatchEngineDocumentSynchronizer> = synchronized(this) {
  getUserData(SYNCHRONIZERS) ?: ConcurrentHashMap<String, PatchEngineDocumentSynchronizer>().also { putUserData(SYNCHRONIZERS, it) }
}

/** Records the synchronizer of a document a client has opened. */
fun bind(documentId: String, session: ClientAppSession, synchronizer: PatchEngineDocumentSynchronizer) {
  session.synchronizers()[documentId] = synchronizer
}

/** The synchronizer of a document the client has opened, if any. */
fun toSynchronizerOrNull(documentId: String, session: ClientAppSession): PatchEngineDocumentSynchronizer? = session.synchronizers()[documentId]
