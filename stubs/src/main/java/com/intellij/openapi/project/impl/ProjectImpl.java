// Stand-in for the IDE host: a project whose services come from projectService registrations and
// light @Service(PROJECT) classes. Opening registers it with the ProjectManager.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.serviceContainer.ComponentManagerImpl;

public class ProjectImpl extends ComponentManagerImpl implements Project {
  private final String name;
  private final String basePath;

  public ProjectImpl(String name, String basePath) {
    this.name = name;
    this.basePath = basePath;
    ProjectManager.getInstance().projectOpened(this);
  }

  @Override
  protected String serviceTag() {
    return "projectService";
  }

  @Override
  protected Service.Level level() {
    return Service.Level.PROJECT;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getBasePath() {
    return basePath;
  }

  @Override
  public String getLocationHash() {
    return name + Integer.toHexString(String.valueOf(basePath).hashCode());
  }

  @Override
  public boolean isOpen() {
    return !isDisposed();
  }

  @Override
  public boolean isDefault() {
    return false;
  }

  @Override
  public void dispose() {
    ProjectManager.getInstance().projectClosed(this);
    super.dispose();
  }

  @Override
  public String toString() {
    return "Project " + name;
  }
}
