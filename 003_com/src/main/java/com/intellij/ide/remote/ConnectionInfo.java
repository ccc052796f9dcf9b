package com.intellij.ide.remote;

public class ConnectionInfo {
  public static int primaryFlag() {
    return 0;
  }
  public static int secondaryFlag() {
    return 0;
  }
}
