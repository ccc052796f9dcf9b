// Stand-in for the IDE host: prints the exit code of a handler's process when it ends
package com.intellij.execution.process;

import org.jetbrains.annotations.NotNull;

public final class ProcessTerminatedListener implements ProcessListener {
  private ProcessTerminatedListener() {
  }

  public static void attach(@NotNull ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessTerminatedListener());
  }

  @Override
  public void processTerminated(@NotNull ProcessEvent event) {
    event.getProcessHandler().notifyTextAvailable("\nProcess finished with exit code " + event.getExitCode() + "\n",
                                                  ProcessOutputTypes.SYSTEM);
    event.getProcessHandler().removeProcessListener(this);
  }
}
