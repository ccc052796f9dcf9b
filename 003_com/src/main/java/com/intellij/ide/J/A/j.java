package com.intellij.ide.J.A;

public class j {
  public j(com.intellij.ide.J.A.L a0, java.lang.String a1, long a2, java.io.File a3) {
  }
}
