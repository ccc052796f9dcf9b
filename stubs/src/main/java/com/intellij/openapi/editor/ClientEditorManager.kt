// Stand-in for the IDE host: the per-client editor manager (which client an editor belongs to)
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

class ClientEditorManager {
  companion object {
    private val editorClients: MutableMap<Editor, ClientId> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = editorClients[editor]
  }
}
