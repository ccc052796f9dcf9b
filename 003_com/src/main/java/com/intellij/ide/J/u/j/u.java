package com.intellij.ide.J.u.j;

public class u {
  public static boolean A() {
    return false;
  }
  public static boolean j() {
    return false;
  }
}
