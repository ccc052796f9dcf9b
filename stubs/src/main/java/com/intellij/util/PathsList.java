// Stand-in for the IDE host: an ordered class path
package com.intellij.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathsList {
  private final List<String> myPaths = new ArrayList<>();

  public void add(String path) {
    if (path != null && !myPaths.contains(path)) myPaths.add(path);
  }

  public void addFirst(String path) {
    if (path == null) return;
    myPaths.remove(path);
    myPaths.add(0, path);
  }

  public void addAllFiles(List<File> files) {
    for (File file : files) add(file.getAbsolutePath());
  }

  public List<String> getPathList() {
    return new ArrayList<>(myPaths);
  }
}
