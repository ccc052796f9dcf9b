// Stand-in for the IDE host: a host and port pair
package com.intellij.execution.target;

public class HostPort {
  private final String myHost;
  private final int myPort;

  public HostPort(String host, int port) {
    myHost = host;
    myPort = port;
  }

  public String getHost() {
    return myHost;
  }

  public int getPort() {
    return myPort;
  }
}
