// Stand-in for the IDE host: AccessibleContextUtil
package com.intellij.util.ui.accessibility;

public class AccessibleContextUtil {
  public static Object combineAccessibleStrings(java.lang.String a0, java.lang.String a1, java.lang.String a2) {
    return null;
  }
}
