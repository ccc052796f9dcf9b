// Stand-in for the IDE host: execution result holding a process handler
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;

public class DefaultExecutionResult implements ExecutionResult {
  private final ProcessHandler myProcessHandler;

  public DefaultExecutionResult(ProcessHandler processHandler) {
    myProcessHandler = processHandler;
  }

  @Override
  public ProcessHandler getProcessHandler() {
    return myProcessHandler;
  }
}
