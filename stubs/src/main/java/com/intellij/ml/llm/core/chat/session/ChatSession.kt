// Stand-in for the IDE host (AI chat plug-in): a chat session and the data it carries.
package com.intellij.ml.llm.core.chat.session

import com.intellij.openapi.util.UserDataHolder

interface ChatSession {
  val sessionInfo: UserDataHolder
}
