// Stand-in for the IDE host: EdtInvocationManager
package com.intellij.util.ui;

import com.intellij.openapi.application.ApplicationManager;

public class EdtInvocationManager {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    ApplicationManager.getApplication().invokeAndWait(runnable);
  }
}
