// Stand-in for the IDE host: the settings dialog opener (no settings UI in the stand-in).
package com.intellij.ide.actions;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableGroup;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;

public class ShowSettingsUtilImpl extends ShowSettingsUtil {
  public static final ShowSettingsUtilImpl INSTANCE = new ShowSettingsUtilImpl();

  public static ConfigurableGroup[] getConfigurableGroups(Project project, boolean withIdeSettings) {
    return new ConfigurableGroup[0];
  }

  @Override
  public boolean editConfigurable(Project project, Configurable configurable) {
    throw new UnsupportedOperationException("no settings dialog in the host stand-in");
  }

  @Override
  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
    throw new UnsupportedOperationException("no settings dialog in the host stand-in");
  }
}
