// Stand-in for the IDE host: an open project, a container of project services.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  String getLocationHash();

  boolean isOpen();

  boolean isDefault();
}
