// Stand-in for the IDE host: gives the application.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationImpl;

public class ApplicationManager {
  private static volatile Application application;

  public static Application getApplication() {
    Application result = application;
    if (result == null) {
      synchronized (ApplicationManager.class) {
        if (application == null) application = new ApplicationImpl();
        result = application;
      }
    }
    return result;
  }
}
