package com.intellij.ide.J.A;

public class A extends com.intellij.ide.J.u.jb {
  public A(java.lang.String a0, long a1, int a2) {
  }
}
