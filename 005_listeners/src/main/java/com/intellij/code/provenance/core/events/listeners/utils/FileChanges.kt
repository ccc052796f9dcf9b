package com.intellij.code.provenance.core.events.listeners.utils

import com.intellij.code.provenance.core.ProvenanceKind
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import java.util.concurrent.CopyOnWriteArrayList

/** One recorded change of a file's text and where it came from. */
data class ProvenanceFileChange(
  val filePath: String,
  val kind: ProvenanceKind,
  val beforeContent: String,
  val afterContent: String,
  val timestamp: Long,
)

/** The changes recorded for a project, in the order they were made. */
val PROVENANCE_FILE_CHANGES: Key<MutableList<ProvenanceFileChange>> = Key.create("code.provenance.file.changes")

/** Records a change of [filePath]'s text. */
fun Project.processFileChange(filePath: String,
                              kind: ProvenanceKind,
                              beforeContent: String,
                              afterContent: String,
                              timestamp: Long,
                              logger: Logger) {
  val changes = synchronized(this) {
    getUserData(PROVENANCE_FILE_CHANGES) ?: CopyOnWriteArrayList<ProvenanceFileChange>().also { putUserData(PROVENANCE_FILE_CHANGES, it) }
  }
  changes += ProvenanceFileChange(filePath, kind, beforeContent, afterContent, timestamp)
  logger.debug("recorded $kind change of $filePath")
}
