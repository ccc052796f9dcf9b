// Stand-in for the IDE host: OS
package com.intellij.util.system;

public enum OS {
  Windows, macOS, Linux, FreeBSD, Other;

  public static final OS CURRENT = fromName(System.getProperty("os.name"));

  private static OS fromName(String name) {
    if (name == null) return Other;
    if (name.startsWith("Windows")) return Windows;
    if (name.startsWith("Mac")) return macOS;
    if (name.startsWith("Linux")) return Linux;
    if (name.startsWith("FreeBSD")) return FreeBSD;
    return Other;
  }

  /** Whether the running system's version (os.version) is at least major.minor. */
  public boolean isAtLeast(int major, int minor) {
    String[] parts = System.getProperty("os.version", "0").split("[.-]");
    int actualMajor = parse(parts, 0);
    int actualMinor = parse(parts, 1);
    return actualMajor > major || (actualMajor == major && actualMinor >= minor);
  }

  private static int parse(String[] parts, int index) {
    try {
      return index < parts.length ? Integer.parseInt(parts[index]) : 0;
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }
}
