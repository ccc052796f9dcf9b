package com.intellij.ide.J.u;

public class jE {
  public Object getExitCode() {
    return null;
  }
  public jE(java.awt.Frame a0, java.lang.String a1, java.lang.String a2, java.lang.String[] a3, int a4, java.lang.Object a5, long a6) {
  }
}
