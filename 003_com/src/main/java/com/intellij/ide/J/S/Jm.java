package com.intellij.ide.J.S;

public class Jm {
  public Jm(java.util.concurrent.Future a0, com.intellij.ide.J.u.z a1) {
  }
}
