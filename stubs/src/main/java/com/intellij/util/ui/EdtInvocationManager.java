// Stand-in for the IDE host: EdtInvocationManager
package com.intellij.util.ui;

public class EdtInvocationManager {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
  }
}
