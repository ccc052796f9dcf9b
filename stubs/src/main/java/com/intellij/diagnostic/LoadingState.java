// Stand-in for the IDE host: LoadingState
package com.intellij.diagnostic;

public class LoadingState {
  public boolean isOccurred() {
    return false;
  }
  public static LoadingState APP_READY = null;
}
