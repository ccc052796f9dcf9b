package com.intellij.ide.J.S;

public class JF extends com.intellij.ide.J.o {
  public JF(long a0, com.intellij.ide.J.c a1) {
  }
  public JF(com.intellij.ide.J.c a0, java.lang.String a1, long a2, boolean a3, int a4) {
  }
}
