// Stand-in for the IDE host (AI chat plug-in): listener of chat sessions being created and removed.
package com.intellij.ml.llm.core.chat.session

import com.intellij.util.messages.Topic

interface ChatSessionHostListener {
  fun chatCreated(session: ChatSession)

  fun chatRemoved(session: ChatSession)

  companion object {
    @JvmField
    val UPDATE_TOPIC: Topic<ChatSessionHostListener> = Topic("chat sessions", ChatSessionHostListener::class.java)
  }
}
