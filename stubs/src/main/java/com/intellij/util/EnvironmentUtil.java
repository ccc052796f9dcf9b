// Stand-in for the IDE host: EnvironmentUtil
package com.intellij.util;

public class EnvironmentUtil {
  public static void getValue(java.lang.String a0) {
  }
}
