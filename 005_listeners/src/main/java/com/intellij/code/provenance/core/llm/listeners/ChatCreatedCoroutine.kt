package com.intellij.code.provenance.core.llm.listeners

import com.intellij.ml.llm.core.chat.session.ChatSession
import com.intellij.ml.llm.core.chat.session.FrontendChatSession
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Passes a chat session's message-block events and, once it has a diff collector, its applied changes to [listener]. */
internal suspend fun chatCreatedCoroutine(frontendSession: FrontendChatSession,
                                          listener: ProvenanceChatSessionListener,
                                          session: ChatSession) {
  coroutineScope {
    launch {
      frontendSession.messageBlockEvents.collect { listener.handleAgentEvent(session, it) }
    }
    val collector = listener.waitForDiffCollector(session) ?: return@coroutineScope
    collector.appliedChanges.collect { listener.handleAgentDiff(session, it) }
  }
}
