package com.jetbrains.thinclient.diagnostics

import java.io.File
import com.jetbrains.rd.ide.model.FileTransmissionRequest

/** Receives files that the backend sends to the frontend. */
interface ThinClientFileTransmission {
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File
}
