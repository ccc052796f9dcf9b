package com.intellij.ide.J.S;

public class A {
  public A(long a0, int a1, java.lang.String a2) {
  }
}
