// Stand-in for the IDE host: a host and port pair
package com.intellij.execution.target;

public class HostPort {
  private final int myPort;

  public HostPort(String host, int port) {
    myPort = port;
  }

  public int getPort() {
    return myPort;
  }
}
