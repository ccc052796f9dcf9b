// Stand-in for the IDE host: helpers on virtual files.
package com.intellij.openapi.vfs;

import java.io.File;

public class VfsUtil extends VfsUtilCore {
  public static File virtualToIoFile(VirtualFile file) {
    return VfsUtilCore.virtualToIoFile(file);
  }

  public static VirtualFile getVirtualFileForJar(VirtualFile entry) {
    return VfsUtilCore.getVirtualFileForJar(entry);
  }
}
