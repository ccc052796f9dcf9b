// Stand-in for the IDE host: the project's root settings (its SDK)
package com.intellij.openapi.roots;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

@Service(Service.Level.PROJECT)
public final class ProjectRootManager {
  private volatile Sdk myProjectSdk;

  public static ProjectRootManager getInstance(Project project) {
    return project.getService(ProjectRootManager.class);
  }

  public Sdk getProjectSdk() {
    return myProjectSdk;
  }

  public void setProjectSdk(Sdk sdk) {
    myProjectSdk = sdk;
  }
}
