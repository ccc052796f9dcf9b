package com.intellij.platform.split.connection.J.j

/** A connection failure the host reported; retrying the same target won't mend it. */
class j(message: String?, cause: Throwable? = null) : Exception(message, cause)
