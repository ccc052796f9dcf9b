// Stand-in for the IDE host: a change of a server instance's state
package com.intellij.javaee.appServers.serverInstances;

public interface J2EEServerEvent {
  boolean isConnected();

  boolean isDisconnected();
}
