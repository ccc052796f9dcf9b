// Stand-in for the IDE host: ApplicationInfoImpl
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
  private static final ApplicationInfoImpl shadowInstance = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return shadowInstance;
  }

  /** The stand-in is a release build, not an early-access one. */
  public boolean isEAP() {
    return false;
  }
}
