package com.intellij.platform.split.connection.transport.buffer.socket

/** The state of a buffered connection session. */
interface ConnectionState
