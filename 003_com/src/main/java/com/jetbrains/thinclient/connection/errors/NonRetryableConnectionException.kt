package com.jetbrains.thinclient.connection.errors

/** A connection failure not to retry against the same target. */
class NonRetryableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
