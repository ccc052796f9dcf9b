// Stand-in for the IDE host (AI chat plug-in): the project's stored chat sessions, oldest first.
package com.intellij.ml.llm.core.chat.session

import com.intellij.openapi.components.Service
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class ChatSessionStorage {
  val chatSessions: MutableList<ChatSession> = CopyOnWriteArrayList()
}
