package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/**
 * Wrapper of a local run: the run state starts the server process.
 */
public class J2EELocalProcessHandlerWrapper extends J2EEProcessHandlerWrapper {
  private final J2EERunnableState myState;

  public J2EELocalProcessHandlerWrapper(J2EEServerInstance serverInstance, Executor executor, CommonStrategy configuration,
                                        J2EERunnableState state) {
    super(serverInstance, configuration);
    myState = state;
  }

  @Override
  protected J2EEProcess startProcess() throws ExecutionException {
    return myState.startJ2EEProcess(this);
  }
}
