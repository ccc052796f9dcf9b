// Stand-in for the IDE host: gives the debugger connection of a run state
package com.intellij.execution.configurations;

import com.intellij.execution.runners.ExecutionEnvironment;

public interface RemoteConnectionCreator {
  RemoteConnection createRemoteConnection(ExecutionEnvironment environment);

  boolean isPollConnection();
}
