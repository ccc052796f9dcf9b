package com.intellij.platform.split.connection.buffer

/** Category of the session log written through [SessionLogHolder]. */
class SessionLoggerTarget private constructor()
