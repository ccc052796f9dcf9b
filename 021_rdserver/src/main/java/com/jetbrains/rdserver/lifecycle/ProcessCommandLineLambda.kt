/*
 * Looks up a process by id through the OS-specific ProcessInfoUtil and returns its command line,
 * after calling ConnectionProcessor.isStateCheckEnabled.
 */
package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

internal class ProcessCommandLineLambda(private val processId: Int) {
  suspend operator fun invoke(): String {
    ConnectionProcessor.isStateCheckEnabled()
    return ProcessInfoUtil.getForCurrentOs().get(processId).commandLine
  }
}
