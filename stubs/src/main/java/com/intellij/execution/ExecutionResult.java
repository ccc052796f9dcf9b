// Stand-in for the IDE host: what running a profile state gives
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;

public interface ExecutionResult {
  ProcessHandler getProcessHandler();
}
