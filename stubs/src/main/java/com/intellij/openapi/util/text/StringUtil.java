// Stand-in for the IDE host: string helpers
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static String toUpperCase(String s) {
    return s == null ? null : s.toUpperCase(java.util.Locale.ROOT);
  }

  private StringUtil() {
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String trimEnd(String s, String suffix) {
    return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
  }

  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }
}
