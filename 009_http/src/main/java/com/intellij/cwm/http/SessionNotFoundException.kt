package com.intellij.cwm.http

/** The session service does not know the session (it answered 404). */
class SessionNotFoundException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
