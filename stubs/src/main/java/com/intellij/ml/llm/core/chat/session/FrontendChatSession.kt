// Stand-in for the IDE host (AI chat plug-in): the frontend side of a chat session, which emits the
// events on its message blocks.
package com.intellij.ml.llm.core.chat.session

import com.intellij.ml.llm.chat.shared.ChatSessionMessageBlockEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class FrontendChatSession {
  val messageBlockEvents: MutableSharedFlow<ChatSessionMessageBlockEvent> = MutableSharedFlow(extraBufferCapacity = 64)
}
