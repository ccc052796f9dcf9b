// Stand-in for the IDE host: a module of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module {
  String getName();

  Project getProject();

  default boolean isDisposed() {
    return getProject().isDisposed();
  }
}
