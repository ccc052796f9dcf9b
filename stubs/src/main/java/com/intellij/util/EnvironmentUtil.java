// Stand-in for the IDE host: EnvironmentUtil
package com.intellij.util;

public class EnvironmentUtil {
  public static String getValue(String name) {
    return System.getenv(name);
  }
}
