package com.intellij.ide.activation;

public class k {
  public k(long a0, java.lang.String a1) {
  }
  public Object show() {
    return null;
  }
}
