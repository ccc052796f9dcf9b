// Stand-in for the IDE host: the documents of open files; saving writes the unsaved ones.
package com.intellij.openapi.fileEditor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDocumentManager {
  private static final FileDocumentManager instance = new FileDocumentManager();
  private final List<Runnable> unsaved = new CopyOnWriteArrayList<>();
  private volatile int saveCount;

  public static FileDocumentManager getInstance() {
    return instance;
  }

  public void saveAllDocuments() {
    for (Runnable save : unsaved) save.run();
    unsaved.clear();
    saveCount++;
  }

  public int getSaveCount() {
    return saveCount;
  }

  /** The file of a document; the stand-in keeps documents of no files. */
  public com.intellij.openapi.vfs.VirtualFile getFile(com.intellij.openapi.editor.Document document) {
    return null;
  }
}
