package com.intellij.ide.J;

public class e {
  public e(com.intellij.ide.J.c a0, long a1, int a2) {
  }
  public e(com.intellij.ide.J.c a0, com.intellij.ide.J.f a1, long a2, boolean a3, boolean a4) {
  }
}
