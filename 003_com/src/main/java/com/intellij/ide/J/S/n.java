package com.intellij.ide.J.S;

public class n {
  public n(java.util.function.Supplier<Object> a0) {
  }
}
