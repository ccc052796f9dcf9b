package com.intellij.ide.activation;

public class AppState {
  public static Object isActive() {
    return null;
  }
}
