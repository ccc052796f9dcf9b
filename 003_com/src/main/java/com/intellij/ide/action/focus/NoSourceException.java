package com.intellij.ide.action.focus;

public class NoSourceException extends RuntimeException {
  public NoSourceException(long key, String message) {
    super(message);
  }
}
