package com.intellij.platform.split.connection.impl.socket.errors

/** No transport could be created. */
class ConnectionCreatorException(message: String) : Exception(message)
