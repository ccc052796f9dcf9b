/*
 * Records file edits made by LLM chat sessions as provenance data through processFileChange. Once
 * per project, the service subscribes to chat session host events, starts one coroutine per
 * created session, and on startup replays the most recently stored session. Two internal entry
 * points feed changes in: completed agent file-change events and collections of LLM diff changes.
 * Both skip non-text and oversized content, then pass before/after text with a kind taken from the
 * session.
 */
package com.intellij.code.provenance.core.llm.listeners

import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.core.events.listeners.utils.processFileChange
import com.intellij.code.provenance.core.events.utils.isTooBigContent
import com.intellij.code.provenance.core.llm.utils.toKind
import com.intellij.ml.llm.aui.events.api.FileChangesBlockUpdatedEvent
import com.intellij.ml.llm.aui.events.api.StepStatus
import com.intellij.ml.llm.aui.events.api.TextFileContent
import com.intellij.ml.llm.chat.shared.ChatSessionMessageBlockEvent
import com.intellij.ml.llm.codeGeneration.multifile.LLM_DIFF_COLLECTOR_KEY
import com.intellij.ml.llm.codeGeneration.multifile.core.change.LlmDiffChange
import com.intellij.ml.llm.codeGeneration.multifile.core.change.PatchLlmDiffChangeImpl
import com.intellij.ml.llm.codeGeneration.multifile.core.collector.LlmDiffCollector
import com.intellij.ml.llm.core.chat.session.ChatSession
import com.intellij.ml.llm.core.chat.session.ChatSessionHostListener
import com.intellij.ml.llm.core.chat.session.ChatSessionStorage
import com.intellij.ml.llm.core.chat.session.impl.ChatSessionImpl
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private val logger = logger<ProvenanceChatSessionListener>()

@Service(Service.Level.PROJECT)
class ProvenanceChatSessionListener(private val project: Project, private val scope: CoroutineScope) : Disposable {

  companion object {
    fun getInstance(project: Project): ProvenanceChatSessionListener = project.service()
  }

  // One running job per session; it is replaced when the same session is created again, and
  // cancelled on removal or dispose.
  private val chatToJob = ConcurrentHashMap<ChatSession, Job>()
  private val initializationJob: Job

  init {
    val listener = createChatSessionListener()
    // Connecting with this service as parent ends the subscription when the service is disposed.
    val connection = project.messageBus.connect(this)
    connection.subscribe(ChatSessionHostListener.UPDATE_TOPIC, listener)
    
    initializationJob = initializeLastSession(listener)
  }

  // Polls the session every 100 ms until its diff collector appears; null once the coroutine is no longer active.
  internal suspend fun waitForDiffCollector(session: ChatSession): LlmDiffCollector? {
    // This first lookup runs even if the coroutine is already cancelled, so an existing collector
    // is still returned.
    session.sessionInfo.getUserData(LLM_DIFF_COLLECTOR_KEY)?.let { return it }
    while (currentCoroutineContext().isActive) {
      session.sessionInfo.getUserData(LLM_DIFF_COLLECTOR_KEY)?.let { return it }
      delay(100)
    }
    return null
  }

  private fun createChatSessionListener(): ChatSessionHostListener {
    return object : ChatSessionHostListener {
      override fun chatCreated(session: ChatSession) {
        // Sessions are ignored while provenance is off or when the session has no frontend
        // session.
        if (!ProvenanceRegistry.isProvenanceEnabled()) return
        val frontendSession = (session as? ChatSessionImpl)?.frontendSession ?: return
        
        // Cancelling any earlier job first keeps at most one coroutine per session.
        chatToJob[session]?.cancel()
        chatToJob[session] = scope.launch { chatCreatedCoroutine(frontendSession, this@ProvenanceChatSessionListener, session) }
      }

      override fun chatRemoved(session: ChatSession) {
        chatToJob.remove(session)?.cancel()
      }
    }
  }

  // Event types other than FileChangesBlockUpdatedEvent are ignored.
  internal fun handleAgentEvent(session: ChatSession, agentEvent: ChatSessionMessageBlockEvent) {
    when (val event = agentEvent.event) {
      is FileChangesBlockUpdatedEvent -> handleFileChangesEvent(session, event)
    }
  }

  private fun handleFileChangesEvent(session: ChatSession, event: FileChangesBlockUpdatedEvent) {
    // Only completed steps are recorded, so in-progress updates of the same block are skipped.
    if (event.status != StepStatus.COMPLETED) return
    
    // All changes in one event share this timestamp.
    val timestamp = System.currentTimeMillis()
    val kind = session.toKind()
    
    event.changes.forEach { change ->
      val filePath = change.afterRelativePath ?: return@forEach
      // A null before content counts as a new file and becomes an empty string; non-text before
      // content skips the change.
      val beforeContent = if (change.beforeContent == null) "" else (change.beforeContent as? TextFileContent)?.text ?: return@forEach
      // Changes whose after content is null or not text are skipped, including deletions.
      val afterContent = (change.afterContent as? TextFileContent)?.text ?: return@forEach
      
      if (isTooBigContent(beforeContent) || isTooBigContent(afterContent)) return@forEach
      
      project.processFileChange(filePath, kind, beforeContent, afterContent, timestamp, logger = logger)
    }
  }

  internal fun handleAgentDiff(session: ChatSession, changes: Collection<LlmDiffChange>) {
    val kind = session.toKind()
    changes.forEach { change ->
      if (!change.isAppliedExternally || (!change.isNewFile && change.isDeleted && change.isCompleted)) return@forEach
      // Only patch changes that kept their original path are recorded, so renamed or moved files
      // are skipped.
      if (change !is PatchLlmDiffChangeImpl || change.filePath != change.originFilePath) return@forEach
      
      val beforeContent = change.originalContent ?: ""
      val afterContent = change.resultContent
      
      if (isTooBigContent(beforeContent) || isTooBigContent(afterContent)) return@forEach
      
      // Unlike the event path, each change carries its own timestamp.
      project.processFileChange(change.filePath.path, kind, beforeContent, afterContent, change.timestamp, logger = logger)
    }
  }

  private fun initializeLastSession(listener: ChatSessionHostListener): Job {
    return scope.launch {
      val storage = project.serviceAsync<ChatSessionStorage>()
      val lastSession = storage.chatSessions.lastOrNull() ?: return@launch
      // The last stored session is replayed only if the listener has not already started a job, so
      // one it already handles is not restarted.
      if (chatToJob.isEmpty()) {
        listener.chatCreated(lastSession)
      }
    }
  }

  override fun dispose() {
    // Stops a pending startup replay and every session coroutine, then empties the map.
    initializationJob.cancel()
    chatToJob.values.forEach { it.cancel() }
    chatToJob.clear()
  }
}
