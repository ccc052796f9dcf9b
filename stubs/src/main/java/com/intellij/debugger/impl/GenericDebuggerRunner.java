// Stand-in for the IDE host: the debugger runner; gives a socket connection on a free local port
package com.intellij.debugger.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RemoteConnection;
import com.intellij.execution.runners.ExecutionEnvironment;
import java.io.IOException;
import java.net.ServerSocket;

public class GenericDebuggerRunner {
  public static RemoteConnection createPatchedConnection(ExecutionEnvironment environment) throws ExecutionException {
    try (ServerSocket socket = new ServerSocket(0)) {
      return new RemoteConnection(true, "127.0.0.1", String.valueOf(socket.getLocalPort()), true);
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
  }
}
