// Stand-in for the IDE host: extended application access; integration-test mode is read from the system property of that name.
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  public static boolean isInIntegrationTest() {
    return Boolean.getBoolean("idea.is.integration.test");
  }
}
