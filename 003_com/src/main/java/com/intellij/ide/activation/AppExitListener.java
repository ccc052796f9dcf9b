package com.intellij.ide.activation;

public class AppExitListener {
  public AppExitListener(java.lang.Runnable a0) {
  }
}
