// Stand-in for the IDE host: path helpers
package com.intellij.util;

import java.nio.file.Path;

public final class PathUtil {
  private PathUtil() {
  }

  public static String getJarPathForClass(Class<?> aClass) {
    try {
      return Path.of(aClass.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }
    catch (Exception e) {
      return null;
    }
  }
}
