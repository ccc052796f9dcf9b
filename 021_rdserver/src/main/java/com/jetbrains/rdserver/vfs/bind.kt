package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap

private val FILE_IDS = Key.create<ConcurrentHashMap<VirtualFile, RdFileId>>("rdserver.fileIds")

/** The id of this file for a client, given on first use. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? {
  val ids = synchronized(session) {
    session.getUserData(FILE_IDS) ?: ConcurrentHashMap<VirtualFile, RdFileId>().also { session.putUserData(FILE_IDS, it) }
  }
  return synchronized(ids) { ids.computeIfAbsent(this) { RdFileId(ids.size + 1) } }
}
