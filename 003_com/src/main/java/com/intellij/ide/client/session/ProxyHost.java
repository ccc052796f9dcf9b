package com.intellij.ide.client.session;

public class ProxyHost {
  public static boolean isPrimaryMode() {
    return false;
  }
  public static boolean isSecondaryMode() {
    return false;
  }
}
