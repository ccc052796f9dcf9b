// Stand-in for the IDE host: the project's SDK and roots.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;

public class ProjectRootManager {
  private static final Key<ProjectRootManager> KEY = Key.create("ProjectRootManager");
  private volatile Sdk projectSdk;

  public static ProjectRootManager getInstance(Project project) {
    synchronized (KEY) {
      ProjectRootManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new ProjectRootManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public Sdk getProjectSdk() {
    return projectSdk;
  }

  public void setProjectSdk(Sdk sdk) {
    projectSdk = sdk;
  }
}
