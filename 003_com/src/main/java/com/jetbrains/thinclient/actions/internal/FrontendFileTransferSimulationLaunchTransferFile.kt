/*
 * Binds one file transmission request to a transmission service, so invoking the object suspends
 * until the service returns the received file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File

internal class FrontendFileTransferSimulationLaunchTransferFile(
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest
) {
  /**
   * Each invocation calls the service again with the same stored request; no result is cached.
   */
  suspend operator fun invoke(): File {
    return fileTransmissionService.receiveFileAsyncCancellable(request)
  }
}
