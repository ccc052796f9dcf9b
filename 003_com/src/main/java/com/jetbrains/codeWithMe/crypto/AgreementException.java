package com.jetbrains.codeWithMe.crypto;

public class AgreementException extends RuntimeException {
  public AgreementException() {
  }
  public AgreementException(String message) {
    super(message);
  }
  public AgreementException(String message, Throwable cause) {
    super(message, cause);
  }
  public AgreementException(Throwable cause) {
    super(cause);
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
