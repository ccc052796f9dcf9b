package com.intellij.ide.J.u;

public class jb {
  public String A() {
    return null;
  }
}
