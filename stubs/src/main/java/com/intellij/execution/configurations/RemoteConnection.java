// Stand-in for the IDE host: parameters of a debugger connection
package com.intellij.execution.configurations;

public class RemoteConnection {
  private final String myApplicationAddress;
  private String myDebuggerHostName;

  public RemoteConnection(boolean useSockets, String hostName, String address, boolean serverMode) {
    myApplicationAddress = address;
    myDebuggerHostName = hostName;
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
