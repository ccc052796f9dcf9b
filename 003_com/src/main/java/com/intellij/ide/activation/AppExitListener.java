package com.intellij.ide.activation;

public class AppExitListener implements com.intellij.ide.AppLifecycleListener {
  public AppExitListener(java.lang.Runnable a0) {
  }
}
