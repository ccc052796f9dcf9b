// Stand-in for the IDE host: a named library with class roots (jar roots or folders).
package com.intellij.openapi.roots.impl.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFile;

public class LibraryImpl implements Library {
  private final String name;
  private final VirtualFile[] classes;

  public LibraryImpl(String name, VirtualFile... classes) {
    this.name = name;
    this.classes = classes;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public VirtualFile[] getFiles(OrderRootType rootType) {
    return rootType == OrderRootType.CLASSES ? classes : new VirtualFile[0];
  }
}
