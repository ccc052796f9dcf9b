package com.intellij.ide.core;

public class Localizer {
  public static String message(long a0, java.lang.String a1, int a2, java.lang.Object[] a3) {
    return null;
  }
}
