// Stand-in for the IDE host: the documents of open files; saving counts the saves.
package com.intellij.openapi.fileEditor;

public class FileDocumentManager {
  private static final FileDocumentManager instance = new FileDocumentManager();
  private volatile int saveCount;

  public static FileDocumentManager getInstance() {
    return instance;
  }

  public void saveAllDocuments() {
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
