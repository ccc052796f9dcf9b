/*
 * Registers backend handlers for two quick-doc protocol calls: starting a quick-doc session and
 * computing a hover tooltip. Each handler looks up the remote editor and its PSI file. If either
 * is missing, it returns a finished null result. Otherwise it returns a task that a background
 * read action completes later.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

/**
 * The host receiver supplies session, project, logger and both computations used below.
 */
context(BackendEditorMouseHoverPopupHost)
@Suppress("UnstableApiUsage")
internal fun registerEndpoints() {
  val model = session.protocolModel.quickDocHostModel
  with(model) {
    startQuickDocSession.set { lifetime, request ->
      val (editorId, offset) = request
      // Created first so it can be returned at once; the UI-thread callback fills it in.
      val task: RdTask<QuickDocSession?> = RdTask()

      val editor = BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(editorId) ?: return@set RdTask.fromResult(null)
      // Only used to cancel the read action when the file becomes invalid; the session itself
      // comes from the editor.
      val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return@set RdTask.fromResult(null)

      // Runs in the background after pending document commits and once indexing ends; the request
      // lifetime or an invalid file expires it.
      ReadAction.nonBlocking<QuickDocSession?> {
        val start = System.currentTimeMillis()
        val quickDocSession = getQuickDocSession(editor, editorId, offset)
        // Logs elapsed milliseconds, e.g. start 1000 and end 1042 logs 42.
        logger.debug("" + (System.currentTimeMillis() - start))
        quickDocSession
      }
        .withDocumentsCommitted(project)
        .expireWith(lifetime.createNestedDisposable())
        .expireWhen { !file.isValid }
        .inSmartMode(project)
        .finishOnUiThread(ModalityState.defaultModalityState()) {
          task.set(it)
        }.submit(AppExecutorUtil.getAppExecutorService())
      return@set task
    }

    // Same scheme as above, except the file is also passed to the tooltip computation.
    calcHoverTooltip.set { lifetime, request ->
      val task: RdTask<HoverTooltip?> = RdTask()

      val editor = BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(request.editorId) ?: return@set RdTask.fromResult(null)
      val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return@set RdTask.fromResult(null)
      ReadAction.nonBlocking<HoverTooltip?> {
        val start = System.currentTimeMillis()
        val tooltip = getHoverTooltip(editor, file, request.offset)
        logger.debug("" + (System.currentTimeMillis() - start))
        tooltip
      }
        .withDocumentsCommitted(project)
        .expireWith(lifetime.createNestedDisposable())
        .expireWhen { !file.isValid }
        .inSmartMode(project)
        .finishOnUiThread(ModalityState.defaultModalityState()) {
          task.set(it)
        }.submit(AppExecutorUtil.getAppExecutorService())

      return@set task
    }
  }
}
