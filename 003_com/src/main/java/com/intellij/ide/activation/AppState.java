package com.intellij.ide.activation;

public class AppState {
  public static boolean isActive() {
    return false;
  }
}
