// Stand-in for the IDE host: an app-server run configuration (local or remote)
package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.localRun.EnvironmentHelper;
import com.intellij.openapi.project.Project;

public class CommonStrategy implements CommonModel, RunProfile {
  private final Project myProject;
  private final String myName;
  private final AppServerIntegration myIntegration;
  private final ServerModel myServerModel;
  private final boolean myLocal;
  private String myWorkingDirectory;
  private EnvironmentHelper myHelper;

  public CommonStrategy(Project project, String name, AppServerIntegration integration, ServerModel serverModel, boolean local) {
    myProject = project;
    myName = name;
    myIntegration = integration;
    myServerModel = serverModel;
    myLocal = local;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public boolean isLocal() {
    return myLocal;
  }

  @Override
  public ServerModel getServerModel() {
    return myServerModel;
  }

  @Override
  public AppServerIntegration getIntegration() {
    return myIntegration;
  }

  public String getWorkingDirectory() {
    return myWorkingDirectory;
  }

  public void setWorkingDirectory(String workingDirectory) {
    myWorkingDirectory = workingDirectory;
  }

  public EnvironmentHelper getHelper() {
    return myHelper;
  }

  public void setHelper(EnvironmentHelper helper) {
    myHelper = helper;
  }
}
