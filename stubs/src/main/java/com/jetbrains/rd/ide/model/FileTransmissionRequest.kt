// Stand-in for the IDE host: rd model of a request to transfer a backend file to the frontend
package com.jetbrains.rd.ide.model

data class FileTransmissionRequest(val path: String)
