// Stand-in for the IDE host (AI chat plug-in): an event on a block of a chat message.
package com.intellij.ml.llm.chat.shared

class ChatSessionMessageBlockEvent(val event: Any)
