// Stand-in for the IDE host: an extension point of a project; its extensions are the classes registered for it in
// plugin.xml, created by each project.
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;

import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final ExtensionPointName<T> name;

  public ProjectExtensionPointName(String name) {
    this.name = new ExtensionPointName<>(name);
  }

  public List<T> getExtensions(Project project) {
    return name.getExtensionList(project);
  }
}
