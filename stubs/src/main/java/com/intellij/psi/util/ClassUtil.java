// Stand-in for the IDE host: class name helpers.
package com.intellij.psi.util;

public final class ClassUtil {
  public static String extractClassName(String fqn) {
    int i = fqn.lastIndexOf('.');
    return i < 0 ? fqn : fqn.substring(i + 1);
  }
}
