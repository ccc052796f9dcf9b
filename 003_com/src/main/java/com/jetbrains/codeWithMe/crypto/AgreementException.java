package com.jetbrains.codeWithMe.crypto;

public class AgreementException extends RuntimeException {
  public AgreementException(String message) {
    super(message);
  }
  public static int modeFlag() {
    return 0;
  }
  public static int checkFlag() {
    return 0;
  }
  public static int getMode() {
    return 0;
  }
}
