// Stand-in for the IDE host: the files open in editors.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

public class FileEditorManager {
  private static final Key<FileEditorManager> KEY = Key.create("FileEditorManager");

  public static FileEditorManager getInstance(Project project) {
    synchronized (KEY) {
      FileEditorManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new FileEditorManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public VirtualFile[] getSelectedFiles() {
    return new VirtualFile[0];
  }
}
