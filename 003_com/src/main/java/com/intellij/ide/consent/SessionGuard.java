package com.intellij.ide.consent;

public class SessionGuard {
  public static String token() {
    return null;
  }
}
