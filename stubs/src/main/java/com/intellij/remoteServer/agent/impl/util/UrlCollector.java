// Stand-in for the IDE host: turns agent library paths into files
package com.intellij.remoteServer.agent.impl.util;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class UrlCollector {
  public List<File> collectFiles(List<Path> libraries) {
    List<File> result = new ArrayList<>();
    for (Path library : libraries) {
      result.add(library.toFile());
    }
    return result;
  }
}
