// Stand-in for the IDE host: an in-memory file.
package com.intellij.testFramework;

import com.intellij.openapi.vfs.VirtualFile;

public class LightVirtualFile extends VirtualFile {
  private final String name;
  private CharSequence content;

  public LightVirtualFile() {
    this("");
  }

  public LightVirtualFile(String name) {
    this(name, "");
  }

  public LightVirtualFile(String name, CharSequence content) {
    this.name = name;
    this.content = content;
  }

  public CharSequence getContent() {
    return content;
  }

  public void setContent(Object requestor, CharSequence content, boolean fireEvent) {
    this.content = content;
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
