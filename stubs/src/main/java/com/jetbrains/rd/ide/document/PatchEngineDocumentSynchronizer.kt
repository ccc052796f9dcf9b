// Stand-in for the IDE host: keeps a document in step with its client copy through the patch engine
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

open class PatchEngineDocumentSynchronizer(val document: Document) {
  fun sendInitialTextChange() {
  }
}
