// Stand-in for the IDE host: saves documents and settings and refreshes files, telling the
// SaveAndSyncHandlerListener topic first
package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;

public abstract class SaveAndSyncHandler {
  private static final SaveAndSyncHandler instance = new SaveAndSyncHandler() { };

  public static SaveAndSyncHandler getInstance() {
    return instance;
  }

  public void scheduleSave(SaveTask task, boolean forceExecuteImmediately) {
    publisher().beforeSave(task, forceExecuteImmediately);
    FileDocumentManager.getInstance().saveAllDocuments();
  }

  /** Tells the listeners; the stand-in's local files are read from disk each time, so none is cached to reload. */
  public void refreshOpenFiles() {
    publisher().beforeRefresh();
  }

  private static SaveAndSyncHandlerListener publisher() {
    return ApplicationManager.getApplication().getMessageBus().syncPublisher(SaveAndSyncHandlerListener.TOPIC);
  }

  public static final class SaveTask {
    public final Project project;
    public final boolean forceSavingAllSettings;

    public SaveTask(Project project, boolean forceSavingAllSettings) {
      this.project = project;
      this.forceSavingAllSettings = forceSavingAllSettings;
    }
  }
}
