package com.intellij.ide.J.S;

public class JD {
  public JD(com.intellij.ide.J.S.c a0, java.lang.String a1) {
  }
  public com.intellij.ide.J.c j_6(long a0, int a1) {
    return null;
  }
  public com.intellij.ide.J.u.jZ j_7(long a0) {
    return null;
  }
  public static com.intellij.ide.J.c J(long a0, int a1) {
    return null;
  }
  public java.util.Collection j_8(long a0) {
    return null;
  }
  public com.intellij.ide.J.e j_9(com.intellij.ide.J.c a0, long a1) {
    return null;
  }
  public boolean j_10(com.intellij.ide.J.c a0, long a1) {
    return false;
  }
  public java.util.Collection j_11(com.intellij.ide.J.c a0, long a1) {
    return null;
  }
  public static String J(com.intellij.ide.J.c a0) {
    return null;
  }
  public static com.intellij.ide.J.e j(com.intellij.ide.J.c a0, long a1, com.intellij.ide.J.f a2) {
    return null;
  }
  public void j_12(com.intellij.ide.J.c a0, long a1) {
  }
  public static void j(long a0, boolean a1) {
  }
}
