package com.intellij.ide.action.focus;

public class NoSourceException extends RuntimeException {
  public NoSourceException() {
  }
  public NoSourceException(String message) {
    super(message);
  }
  public NoSourceException(String message, Throwable cause) {
    super(message, cause);
  }
  public NoSourceException(Throwable cause) {
    super(cause);
  }
  public NoSourceException(long key, String message) {
    super(message);
  }
}
