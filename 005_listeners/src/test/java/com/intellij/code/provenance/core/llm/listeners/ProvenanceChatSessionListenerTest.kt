package com.intellij.code.provenance.core.llm.listeners

import com.intellij.code.provenance.core.ProvenanceKind
import com.intellij.code.provenance.core.events.listeners.utils.PROVENANCE_FILE_CHANGES
import com.intellij.code.provenance.core.events.listeners.utils.ProvenanceFileChange
import com.intellij.ml.llm.aui.events.api.FileChangesBlockUpdatedEvent
import com.intellij.ml.llm.aui.events.api.FileChangesBlockUpdatedEvent.FileChange
import com.intellij.ml.llm.aui.events.api.FileContent
import com.intellij.ml.llm.aui.events.api.StepStatus
import com.intellij.ml.llm.aui.events.api.TextFileContent
import com.intellij.ml.llm.chat.shared.ChatSessionMessageBlockEvent
import com.intellij.ml.llm.codeGeneration.multifile.LLM_DIFF_COLLECTOR_KEY
import com.intellij.ml.llm.codeGeneration.multifile.core.change.PatchLlmDiffChangeImpl
import com.intellij.ml.llm.codeGeneration.multifile.core.collector.LlmDiffCollector
import com.intellij.ml.llm.core.chat.session.ChatSessionHostListener
import com.intellij.ml.llm.core.chat.session.ChatSessionStorage
import com.intellij.ml.llm.core.chat.session.FrontendChatSession
import com.intellij.ml.llm.core.chat.session.impl.ChatSessionImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.registry.Registry
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ProvenanceChatSessionListenerTest {
  private fun awaitCollectors(flow: MutableSharedFlow<*>, count: Int) = runBlocking {
    withTimeout(5000) { while (flow.subscriptionCount.value != count) delay(10) }
  }

  private fun awaitChanges(project: ProjectImpl, count: Int): List<ProvenanceFileChange> = runBlocking {
    withTimeout(5000) {
      while ((project.getUserData(PROVENANCE_FILE_CHANGES)?.size ?: 0) < count) delay(10)
    }
    project.getUserData(PROVENANCE_FILE_CHANGES)!!.toList()
  }

  @Test
  fun `once a project opens, a created chat is tracked, its completed file changes and external patches recorded, until removed`() {
    Registry.get("code.provenance.enabled").setValue(true)
    val project = ProjectImpl("provenance", null)
    val frontend = FrontendChatSession()
    val session = ChatSessionImpl(frontend)
    val publisher = project.messageBus.syncPublisher(ChatSessionHostListener.UPDATE_TOPIC)
    // Nothing here creates the listener: the project activity registered in plugin.xml does, once the project opens.
    runBlocking {
      withTimeout(5000) {
        while (frontend.messageBlockEvents.subscriptionCount.value == 0) {
          publisher.chatCreated(session)
          delay(10)
        }
      }
    }
    publisher.chatCreated(session)
    awaitCollectors(frontend.messageBlockEvents, 1)

    val binary = object : FileContent {}
    val huge = TextFileContent("x".repeat(1_000_001))
    frontend.messageBlockEvents.tryEmit(ChatSessionMessageBlockEvent(FileChangesBlockUpdatedEvent(StepStatus.IN_PROGRESS, listOf(
      FileChange("ignored.txt", null, TextFileContent("in progress"))))))
    frontend.messageBlockEvents.tryEmit(ChatSessionMessageBlockEvent(FileChangesBlockUpdatedEvent(StepStatus.COMPLETED, listOf(
      FileChange("new.txt", null, TextFileContent("created")),
      FileChange("bin.dat", TextFileContent("a"), binary),
      FileChange("big.txt", TextFileContent("a"), huge),
      FileChange(null, TextFileContent("a"), TextFileContent("b")),
      FileChange("old.txt", TextFileContent("before"), TextFileContent("after"))))))
    val chatChanges = awaitChanges(project, 2)
    assertEquals(listOf("new.txt" to "", "old.txt" to "before"), chatChanges.map { it.filePath to it.beforeContent })
    assertEquals(ProvenanceKind.LLM_CHAT, chatChanges[0].kind)

    val collector = LlmDiffCollector()
    session.sessionInfo.putUserData(LLM_DIFF_COLLECTOR_KEY, collector)
    awaitCollectors(collector.appliedChanges, 1)
    val a = File("src/A.kt")
    collector.appliedChanges.tryEmit(listOf(
      PatchLlmDiffChangeImpl(a, a, null, "class A", 42, isAppliedExternally = true),
      PatchLlmDiffChangeImpl(a, File("src/Old.kt"), "x", "class A", 43, isAppliedExternally = true),
      PatchLlmDiffChangeImpl(a, a, "y", "class B", 44, isAppliedExternally = false)))
    val agentChange = awaitChanges(project, 3).last()
    assertEquals(ProvenanceFileChange(a.path, ProvenanceKind.LLM_AGENT, "", "class A", 42), agentChange)

    publisher.chatRemoved(session)
    awaitCollectors(frontend.messageBlockEvents, 0)
    awaitCollectors(collector.appliedChanges, 0)
    project.dispose()
  }

  @Test
  fun `nothing is tracked while provenance is off or without a frontend session, and the last stored session is restored`() {
    Registry.get("code.provenance.enabled").setValue(false)
    val project = ProjectImpl("restore", null)
    val stored = FrontendChatSession()
    project.service<ChatSessionStorage>().chatSessions += listOf(ChatSessionImpl(FrontendChatSession()), ChatSessionImpl(stored))

    val off = FrontendChatSession()
    project.messageBus.syncPublisher(ChatSessionHostListener.UPDATE_TOPIC).chatCreated(ChatSessionImpl(off))
    runBlocking { delay(200) }
    assertEquals(0, off.messageBlockEvents.subscriptionCount.value)
    assertEquals(0, stored.messageBlockEvents.subscriptionCount.value, "restore ran while provenance was off")
    Registry.get("code.provenance.enabled").setValue(true)
    project.messageBus.syncPublisher(ChatSessionHostListener.UPDATE_TOPIC).chatCreated(ChatSessionImpl(null))

    // The listener made on opening restored nothing while provenance was off; one made now restores the last stored session.
    ProvenanceChatSessionListener(project, project.coroutineScope)
    awaitCollectors(stored.messageBlockEvents, 1)
    project.dispose()
    awaitCollectors(stored.messageBlockEvents, 0)
    assertNull(project.getUserData(PROVENANCE_FILE_CHANGES))
  }
}
