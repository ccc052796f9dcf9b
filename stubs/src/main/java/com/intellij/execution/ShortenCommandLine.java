// Stand-in for the IDE host: ways to shorten a long java command line
package com.intellij.execution;

import com.intellij.openapi.project.Project;
import java.nio.file.Files;
import java.nio.file.Path;

public enum ShortenCommandLine {
  NONE, MANIFEST, CLASSPATH_FILE, ARGS_FILE;

  public static ShortenCommandLine getDefaultMethod(Project project, String rootPath) {
    if (rootPath != null) {
      try {
        for (String line : Files.readAllLines(Path.of(rootPath, "release"))) {
          if (line.startsWith("JAVA_VERSION=")) {
            String version = line.substring("JAVA_VERSION=".length()).replace("\"", "");
            return version.startsWith("1.") ? CLASSPATH_FILE : ARGS_FILE;
          }
        }
      }
      catch (Exception ignored) {
      }
    }
    return NONE;
  }
}
