package com.intellij.code.provenance.core.llm.listeners

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** Creates the project's chat-session listener once the project has opened, so it subscribes to chat-session updates. */
internal class ProvenanceChatSessionListenerActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    ProvenanceChatSessionListener.getInstance(project)
  }
}
