package com.intellij.ide.J.u.J;

public class e {
  public e(com.intellij.ide.J.k a0, com.intellij.ide.J.c a1, com.intellij.ide.J.u.jS a2, long a3, int a4, com.intellij.ide.J.J.E a5, com.intellij.ide.J.u.c a6) {
  }
  public void j(com.intellij.ide.J.u.J.j3 a0, long a1, boolean a2) {
  }
  public void q(long a0) {
  }
}
