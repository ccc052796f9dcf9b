// Stand-in for the IDE host: thread helpers of the rd platform.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a short while for it to end. */
  @JvmStatic
  fun gracefullyJoinThread(thread: Thread) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    thread.join(1000)
  }
}
