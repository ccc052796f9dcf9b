// Stand-in for the IDE host: the configuration, system and log folders (system properties
// idea.config.path / idea.log.path, under the user's home by default).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {
  }

  public static Path getConfigDir() {
    return Path.of(System.getProperty("idea.config.path", System.getProperty("user.home") + "/.config/ide-host"));
  }

  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }

  public static String getLogPath() {
    return System.getProperty("idea.log.path", getConfigDir().resolve("log").toString());
  }

  public static Path getLogDir() {
    return Path.of(getLogPath());
  }
}
