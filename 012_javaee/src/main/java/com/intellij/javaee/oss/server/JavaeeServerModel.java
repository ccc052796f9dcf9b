package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.run.configuration.ServerModel;

/**
 * The server part of a run configuration: which configured server it runs.
 */
public class JavaeeServerModel implements ServerModel {
  private ApplicationServer myApplicationServer;

  public ApplicationServer getApplicationServer() {
    return myApplicationServer;
  }

  public void setApplicationServer(ApplicationServer applicationServer) {
    myApplicationServer = applicationServer;
  }

  public String getHome() {
    return new JavaeeServerHomeProvider(this).getValue();
  }
}
