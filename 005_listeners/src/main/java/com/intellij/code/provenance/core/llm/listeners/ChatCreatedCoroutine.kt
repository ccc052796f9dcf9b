package com.intellij.code.provenance.core.llm.listeners

import com.intellij.ml.llm.core.chat.session.ChatSession
import com.intellij.ml.llm.core.chat.session.FrontendChatSession
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Tracks one chat session: its message-block events go to [ProvenanceChatSessionListener.handleAgentEvent],
 * and, once the session has a diff collector, each batch of applied changes to
 * [ProvenanceChatSessionListener.handleAgentDiff]. Runs until cancelled.
 */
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
