// Stand-in for the IDE host: saves documents and settings and refreshes files
package com.intellij.ide;

import com.intellij.openapi.project.Project;

public abstract class SaveAndSyncHandler {
  public static final class SaveTask {
    public final Project project;
    public final boolean forceSavingAllSettings;

    public SaveTask(Project project, boolean forceSavingAllSettings) {
      this.project = project;
      this.forceSavingAllSettings = forceSavingAllSettings;
    }
  }
}
