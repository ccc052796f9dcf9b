// Stand-in for the IDE host: a file of the virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isValid();

  public boolean isDirectory() {
    return false;
  }

  public VirtualFile getParent() {
    return null;
  }

  public VirtualFile[] getChildren() {
    return new VirtualFile[0];
  }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getCanonicalPath() {
    return getPath();
  }

  public String getPresentableUrl() {
    return getPath();
  }

  @Override
  public String toString() {
    return "VirtualFile: " + getPath();
  }
}
