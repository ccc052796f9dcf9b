package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.run.configuration.CommonModel;

/**
 * A server instance that integrations implement with doConnect/doDisconnect.
 */
public abstract class JavaeeServerInstance extends JavaeeServerConnector {
  public JavaeeServerInstance(CommonModel runConfiguration) {
    super(runConfiguration);
  }
}
