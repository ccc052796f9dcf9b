package com.intellij.platform.split.connection.J.j

/** A connection failure that retrying the same target won't mend. */
class A(message: String?, cause: Throwable? = null) : Exception(message, cause)
