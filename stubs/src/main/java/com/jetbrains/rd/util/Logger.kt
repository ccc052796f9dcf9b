// Stand-in for the IDE host: the rd framework's logger and its default error logger.
package com.jetbrains.rd.util

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}

fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd.default")

    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      val julLevel = when (level) {
        LogLevel.Trace -> java.util.logging.Level.FINEST
        LogLevel.Debug -> java.util.logging.Level.FINE
        LogLevel.Info -> java.util.logging.Level.INFO
        LogLevel.Warn -> java.util.logging.Level.WARNING
        LogLevel.Error, LogLevel.Fatal -> java.util.logging.Level.SEVERE
      }
      delegate.log(julLevel, message?.toString(), throwable)
    }
  }
}
