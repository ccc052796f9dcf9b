// Stand-in for the IDE host: basic facts about the operating system
package com.intellij.openapi.util;

public final class SystemInfoRt {
  public static final String OS_NAME = System.getProperty("os.name");
  public static final boolean isWindows = OS_NAME.startsWith("Windows");
  public static final boolean isUnix = !isWindows;
}
