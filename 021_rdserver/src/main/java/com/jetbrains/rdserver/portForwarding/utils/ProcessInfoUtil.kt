package com.jetbrains.rdserver.portForwarding.utils

/** Facts about local processes, read through the JDK's process API. */
abstract class ProcessInfoUtil {
  data class ProcessInfo(val commandLine: String)

  abstract fun get(processId: Int): ProcessInfo

  private object Jdk : ProcessInfoUtil() {
    override fun get(processId: Int): ProcessInfo {
      val info = ProcessHandle.of(processId.toLong()).orElseThrow { IllegalArgumentException("no process $processId") }.info()
      val commandLine = info.commandLine().orElseGet { info.command().orElse("") }
      return ProcessInfo(commandLine)
    }
  }

  companion object {
    fun getForCurrentOs(): ProcessInfoUtil = Jdk
  }
}
