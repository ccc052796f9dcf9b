package com.jetbrains.crypto;

public class PrimeTest {
  public static com.intellij.ide.activation.AppState[] appStates() {
    return null;
  }
}
