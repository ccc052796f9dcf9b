// Stand-in for the IDE host: listener of a server instance's state
package com.intellij.javaee.appServers.serverInstances;

public interface J2EEServerStateListener {
  void serverStateChanged(J2EEServerEvent event);

  default void beforeDisconnect() {
  }
}
