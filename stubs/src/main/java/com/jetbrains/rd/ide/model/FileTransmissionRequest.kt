// Stand-in for the IDE host: rd model of a request to transfer a file between the backend and the frontend
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
