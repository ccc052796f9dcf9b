package com.jetbrains.crypto;

public class PrimeTest {
  public static com.intellij.ide.state.AppState[] appStates() {
    return null;
  }
}
