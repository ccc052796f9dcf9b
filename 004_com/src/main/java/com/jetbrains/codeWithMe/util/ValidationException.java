package com.jetbrains.codeWithMe.util;

/** A certificate path or token that does not validate. */
public class ValidationException extends Exception {
  public ValidationException(String message) {
    super(message);
  }

  public ValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
