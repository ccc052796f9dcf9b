// Stand-in for the IDE host: keeps a document in step with its client copy through the patch engine
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.requests.RdPatchEngine

open class PatchEngineDocumentSynchronizer(val document: Document, private val engine: RdPatchEngine) {
  var initialTextSent: Boolean = false
    private set

  fun sendInitialTextChange() {
    initialTextSent = true
  }
}
