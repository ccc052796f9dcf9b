// Stand-in for the IDE host: helpers on virtual files.
package com.intellij.openapi.vfs;

import java.io.File;

public class VfsUtilCore {
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    String a = ancestor.getPath();
    String f = file.getPath();
    if (f.equals(a)) return !strict;
    return f.startsWith(a.endsWith("/") ? a : a + "/");
  }

  public static File virtualToIoFile(VirtualFile file) {
    return new File(file.getPath());
  }

  public static VirtualFile getVirtualFileForJar(VirtualFile entry) {
    return JarFileSystem.getInstance().getVirtualFileForJar(entry);
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    String rel = file.getPath().substring(ancestor.getPath().length());
    if (rel.startsWith("/")) rel = rel.substring(1);
    return rel.replace('/', separator);
  }
}
