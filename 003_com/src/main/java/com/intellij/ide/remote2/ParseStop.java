package com.intellij.ide.remote2;

public class ParseStop extends RuntimeException {
  public ParseStop() {
  }
  public ParseStop(String message) {
    super(message);
  }
  public ParseStop(String message, Throwable cause) {
    super(message, cause);
  }
  public ParseStop(Throwable cause) {
    super(cause);
  }
}
