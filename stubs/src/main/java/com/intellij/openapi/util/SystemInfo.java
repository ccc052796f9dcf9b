// Stand-in for the IDE host: facts about the operating system
package com.intellij.openapi.util;

public class SystemInfo {
  public static final String OS_NAME = System.getProperty("os.name");
  /** Computed from os.name; not final so a test can take the Windows paths. */
  public static boolean isWindows = OS_NAME.startsWith("Windows");
}
