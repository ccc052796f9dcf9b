// Stand-in for the IDE host: opens settings dialogs.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

public abstract class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return com.intellij.ide.actions.ShowSettingsUtilImpl.INSTANCE;
  }

  public abstract boolean editConfigurable(Project project, Configurable configurable);

  public abstract void showSettingsDialog(Project project, ConfigurableGroup... groups);
}
