// Stand-in for the IDE host: SimpleDataContext
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

public class SimpleDataContext {
  /** A data context that answers only the project. */
  public static DataContext getProjectContext(Project project) {
    return dataId -> CommonDataKeys.PROJECT.getName().equals(dataId) ? project : null;
  }
}
