package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;

/**
 * Reads one value from the persisted data of a server, given directly or through a server model.
 */
public abstract class JavaeeServerDataProvider {
  private final ApplicationServer myServer;
  private final JavaeeServerModel myModel;

  protected JavaeeServerDataProvider(ApplicationServer server) {
    myServer = server;
    myModel = null;
  }

  protected JavaeeServerDataProvider(JavaeeServerModel model) {
    myServer = null;
    myModel = model;
  }

  public final String getValue() {
    ApplicationServer server = myServer != null ? myServer : myModel.getApplicationServer();
    if (server == null || !(server.getPersistentData() instanceof JavaeePersistentData data)) {
      return null;
    }
    return doGetValue(data);
  }

  protected abstract String doGetValue(JavaeePersistentData data);
}
