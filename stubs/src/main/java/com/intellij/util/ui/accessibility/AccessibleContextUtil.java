// Stand-in for the IDE host: AccessibleContextUtil
package com.intellij.util.ui.accessibility;

public class AccessibleContextUtil {
  /** Joins the two strings with the separator, leaving out an empty one. */
  public static String combineAccessibleStrings(String first, String separator, String second) {
    if (first == null || first.isEmpty()) return second;
    if (second == null || second.isEmpty()) return first;
    return first + separator + second;
  }
}
