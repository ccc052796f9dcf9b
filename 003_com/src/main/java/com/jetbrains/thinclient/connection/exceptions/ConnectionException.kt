package com.jetbrains.thinclient.connection.exceptions

/** The connection to the host could not be made. */
class ConnectionException(message: String) : Exception(message)

/** The wire connection ended in a fatal state. */
class WireConnectionException(cause: Throwable) : Exception(cause)
