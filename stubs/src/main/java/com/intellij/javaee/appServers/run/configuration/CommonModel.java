// Stand-in for the IDE host: an app-server run configuration as the server instance sees it
package com.intellij.javaee.appServers.run.configuration;

import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.openapi.project.Project;

public interface CommonModel {
  Project getProject();

  boolean isLocal();

  ServerModel getServerModel();

  AppServerIntegration getIntegration();
}
