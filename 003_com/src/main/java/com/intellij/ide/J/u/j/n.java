package com.intellij.ide.J.u.j;

public class n {
  public n(long a0, com.intellij.ide.J.u.V a1) {
  }
}
