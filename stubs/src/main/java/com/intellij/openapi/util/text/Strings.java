// Stand-in for the IDE host: string helpers.
package com.intellij.openapi.util.text;

public final class Strings {
  public static boolean areSameInstance(String s1, String s2) {
    return s1 == s2;
  }
}
