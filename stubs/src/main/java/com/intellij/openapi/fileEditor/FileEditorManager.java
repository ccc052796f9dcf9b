// Stand-in for the IDE host: the files open in editors.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileEditorManager {
  private static final Key<FileEditorManager> KEY = Key.create("FileEditorManager");
  private final List<VirtualFile> open = new CopyOnWriteArrayList<>();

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

  /** The open files, the selected (last opened) first. */
  public VirtualFile[] getSelectedFiles() {
    return open.isEmpty() ? new VirtualFile[0] : new VirtualFile[]{open.get(0)};
  }
}
