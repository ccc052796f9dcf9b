// Stand-in for the IDE host: PlatformUtils
package com.intellij.util;

public class PlatformUtils {
  public static boolean isJetBrainsClient() {
    return false;
  }

  public static boolean isCLion() {
    return false;
  }

  public static boolean isAppCode() {
    return false;
  }
}
