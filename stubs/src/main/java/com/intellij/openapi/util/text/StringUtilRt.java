// Stand-in for the IDE host: StringUtilRt
package com.intellij.openapi.util.text;

public class StringUtilRt {
  public static boolean startsWithIgnoreCase(java.lang.String a0, java.lang.String a1) {
    return false;
  }
}
