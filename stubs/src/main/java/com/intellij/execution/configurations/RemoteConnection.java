// Stand-in for the IDE host: parameters of a debugger connection
package com.intellij.execution.configurations;

public class RemoteConnection {
  private final boolean myUseSockets;
  private final String myApplicationHostName;
  private final String myApplicationAddress;
  private final boolean myServerMode;
  private String myDebuggerHostName;

  public RemoteConnection(boolean useSockets, String hostName, String address, boolean serverMode) {
    myUseSockets = useSockets;
    myApplicationHostName = hostName;
    myApplicationAddress = address;
    myServerMode = serverMode;
    myDebuggerHostName = hostName;
  }

  public boolean isUseSockets() {
    return myUseSockets;
  }

  public boolean isServerMode() {
    return myServerMode;
  }

  public String getApplicationAddress() {
    return myApplicationAddress;
  }

  public String getDebuggerHostName() {
    return myDebuggerHostName;
  }

  public void setDebuggerHostName(String debuggerHostName) {
    myDebuggerHostName = debuggerHostName;
  }
}
