// Stand-in for the IDE host: a running application server as the IDE sees it
package com.intellij.javaee.appServers.serverInstances;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.openapi.project.Project;

public interface J2EEServerInstance {
  void start(ProcessHandler processHandler);

  boolean connect() throws Exception;

  boolean isConnected();

  boolean isStopped();

  boolean isStarting();

  void shutdown();

  CommonModel getCommonModel();

  AppServerIntegration getIntegration();

  Project getProject();

  void addServerListener(J2EEServerStateListener listener);
}
