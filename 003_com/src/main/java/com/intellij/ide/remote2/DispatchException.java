package com.intellij.ide.remote2;

public class DispatchException extends RuntimeException {
  public DispatchException(String message) {
    super(message);
  }
}
