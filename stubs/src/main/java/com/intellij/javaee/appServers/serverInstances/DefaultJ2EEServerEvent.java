// Stand-in for the IDE host: server state event
package com.intellij.javaee.appServers.serverInstances;

public class DefaultJ2EEServerEvent implements J2EEServerEvent {
  private final boolean myConnected;
  private final boolean myDisconnected;
  private final boolean myStarting;
  private final boolean myKilled;

  public DefaultJ2EEServerEvent(boolean connected, boolean disconnected) {
    this(connected, disconnected, false, false);
  }

  public DefaultJ2EEServerEvent(boolean connected, boolean disconnected, boolean starting, boolean killed) {
    myConnected = connected;
    myDisconnected = disconnected;
    myStarting = starting;
    myKilled = killed;
  }

  @Override
  public boolean isConnected() {
    return myConnected;
  }

  @Override
  public boolean isDisconnected() {
    return myDisconnected;
  }

  public boolean isStarting() {
    return myStarting;
  }

  public boolean isKilled() {
    return myKilled;
  }
}
