package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File

internal val ClientAppSession.transmissionHost: FileTransmissionService
  get() = service()

/** Packs the backend's log folder and the clients' logs into [zippedLogsFile]. */
internal fun archiveLogs(project: Project?, zippedLogsFile: File, userLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(zippedLogsFile).use { zip ->
    zip.addDirectory(PathManager.getLogDir().toFile())
    archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
  }
}

/** Gets the logs of one client: its packed logs, its name and why they could not be had. */
internal fun collectSessionLogs(reporter: ProgressReporter): suspend (ClientAppSession) -> Triple<File?, String, String?> = { session ->
  reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: LogTransmissionException) {
      Triple(null, session.name, e.message)
    }
  }
}

internal suspend fun transmitLogs(request: FileTransmissionRequest, clientName: String, session: ClientAppSession): File =
  session.transmissionHost.receiveFile(request)
