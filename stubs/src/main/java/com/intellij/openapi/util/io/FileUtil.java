// Stand-in for the IDE host: FileUtil
package com.intellij.openapi.util.io;

public class FileUtil {
  /** Deletes the file or directory tree; true when nothing is left. */
  public static boolean delete(java.io.File file) {
    java.io.File[] children = file.listFiles();
    if (children != null) {
      for (java.io.File child : children) {
        delete(child);
      }
    }
    return file.delete() || !file.exists();
  }
}
