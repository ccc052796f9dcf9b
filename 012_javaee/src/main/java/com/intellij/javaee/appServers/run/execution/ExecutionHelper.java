package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * What a run state needs from its configuration: the server instance, the execution result and the port check.
 */
public abstract class ExecutionHelper {
  private final int[] myPorts;

  protected ExecutionHelper(int... ports) {
    myPorts = ports;
  }

  public abstract J2EEServerInstance createServerInstance() throws ExecutionException;

  public ExecutionResult createExecutionResult(J2EEProcessHandlerWrapper processHandlerWrapper, Executor executor) {
    return new DefaultExecutionResult(processHandlerWrapper);
  }

  public void checkAddressesAlreadyInUse(J2EEProcessHandlerWrapper processHandlerWrapper) throws ExecutionException {
    for (int port : myPorts) {
      try (ServerSocket ignored = new ServerSocket(port)) {
        // free
      }
      catch (IOException e) {
        throw new ExecutionException(AppServersIntegrationBundle.message("exception.text.address.already.in.use", String.valueOf(port)));
      }
    }
  }
}
