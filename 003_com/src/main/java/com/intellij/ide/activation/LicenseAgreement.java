package com.intellij.ide.activation;

public class LicenseAgreement {
  public static int modeA() {
    return 0;
  }
  public static int modeB() {
    return 0;
  }
}
