// Stand-in for the IDE host: transfers files between the backend and a client
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

interface FileTransmissionService {
  /** Sends [file] to the other side under [request]; completes when it has been sent. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit>

  /** The file the other side sends under [request], once received. */
  suspend fun receiveFile(request: FileTransmissionRequest): File
}
