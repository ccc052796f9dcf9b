package com.intellij.ide.J.S;

public class jm {
  public jm(com.intellij.ide.J.S.t a0, long a1, com.intellij.ide.J.A.L a2, com.intellij.ide.J.A.j a3, int a4) {
  }
}
