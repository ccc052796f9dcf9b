// Stand-in for the IDE host: chooses the JRE shown for a run configuration
package com.intellij.execution.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Pair;

public abstract class DefaultJreSelector {
  public static DefaultJreSelector projectSdk(Project project) {
    return new DefaultJreSelector() {
      @Override
      public Pair<String, String> getNameAndDescription() {
        Sdk sdk = ProjectRootManager.getInstance(project).getProjectSdk();
        return Pair.create(sdk == null ? null : sdk.getName(), "project SDK");
      }

      @Override
      public String getVersion() {
        Sdk sdk = ProjectRootManager.getInstance(project).getProjectSdk();
        return sdk == null ? null : sdk.getVersionString();
      }
    };
  }

  public abstract Pair<String, String> getNameAndDescription();

  public String getVersion() {
    return null;
  }
}
