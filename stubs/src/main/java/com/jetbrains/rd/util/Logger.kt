// Stand-in for the IDE host: the rd framework's logger and its default error logger.
package com.jetbrains.rd.util

enum class LogLevel { Error }

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}

fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd.default")

    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      delegate.log(java.util.logging.Level.SEVERE, message?.toString(), throwable)
    }
  }
}
