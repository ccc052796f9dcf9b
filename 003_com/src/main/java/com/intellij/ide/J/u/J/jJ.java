package com.intellij.ide.J.u.J;

public class jJ {
  public jJ(java.lang.String a0, long a1, java.lang.Object a2, int a3, java.lang.String a4) {
  }
}
