// Stand-in for the IDE host: project helpers
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

public final class ProjectUtil {
  private ProjectUtil() {
  }

  public static Project[] getOpenProjects() {
    return ProjectManager.getInstance().getOpenProjects();
  }
}
