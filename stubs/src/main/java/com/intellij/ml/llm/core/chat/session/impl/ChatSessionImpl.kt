// Stand-in for the IDE host (AI chat plug-in): the chat session implementation.
package com.intellij.ml.llm.core.chat.session.impl

import com.intellij.ml.llm.core.chat.session.ChatSession
import com.intellij.ml.llm.core.chat.session.FrontendChatSession
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase

class ChatSessionImpl(val frontendSession: FrontendChatSession?) : ChatSession {
  override val sessionInfo: UserDataHolder = UserDataHolderBase()
}
