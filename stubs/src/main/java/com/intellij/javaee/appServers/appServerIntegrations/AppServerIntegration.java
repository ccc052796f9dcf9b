// Stand-in for the IDE host: an application server integration of the app-server plug-in
package com.intellij.javaee.appServers.appServerIntegrations;

public abstract class AppServerIntegration {
  public abstract String getPresentableName();

  public String getIntegrationId() {
    return getClass().getSimpleName();
  }

  public boolean isKillOnDestroyWhileStarting() {
    return false;
  }
}
