// Stand-in for the IDE host: FileUtil
package com.intellij.openapi.util.io;

public class FileUtil {
  public static java.io.File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws java.io.IOException {
    java.io.File file = java.io.File.createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** The name with the characters not allowed in file names replaced by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[^\\w.\\- ]", "_");
  }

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
