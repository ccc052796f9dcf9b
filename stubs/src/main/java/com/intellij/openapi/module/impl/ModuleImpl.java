// Stand-in for the IDE host: a named module of a project.
package com.intellij.openapi.module.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public class ModuleImpl implements Module {
  private final String name;
  private final Project project;

  public ModuleImpl(String name, Project project) {
    this.name = name;
    this.project = project;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public String toString() {
    return "Module " + name;
  }
}
