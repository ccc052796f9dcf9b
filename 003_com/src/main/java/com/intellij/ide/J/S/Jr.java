package com.intellij.ide.J.S;

public class Jr {
  public Jr(java.lang.String a0, java.util.Date a1, long a2) {
  }
}
