package com.intellij.ide.J.S;

public class v {
  public Throwable getCause() {
    return null;
  }
  public Object getMessage() {
    return null;
  }
}
