// Stand-in for the IDE host: an in-memory file.
package com.intellij.testFramework;

import com.intellij.openapi.vfs.VirtualFile;

public class LightVirtualFile extends VirtualFile {
  private final String name;

  public LightVirtualFile(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getPath() {
    return "/" + name;
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
