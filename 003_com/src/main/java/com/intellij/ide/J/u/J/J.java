package com.intellij.ide.J.u.J;

public class J<T> {
  public static int j() {
    return 0;
  }
  public static int J() {
    return 0;
  }
}
