// Stand-in for the IDE host: the per-client editor manager (which client an editor belongs to)
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId

class ClientEditorManager {
  companion object {
    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = null
  }
}
