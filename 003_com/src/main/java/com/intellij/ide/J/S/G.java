package com.intellij.ide.J.S;

public class G {
  public G(com.intellij.ide.J.S.d a0, com.intellij.ide.J.u.jr a1) {
  }
}
