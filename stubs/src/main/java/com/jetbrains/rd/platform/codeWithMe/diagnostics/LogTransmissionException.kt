// Stand-in for the IDE host: failure to transfer logs between the backend and a client
package com.jetbrains.rd.platform.codeWithMe.diagnostics

class LogTransmissionException(message: String) : Exception(message)
