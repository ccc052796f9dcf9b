package com.intellij.ide.J;

public class k {
  public Iterable j_9(long a0) {
    return null;
  }
  public boolean u(long a0) {
    return false;
  }
  public void j(long a0, String a1, String a2, com.intellij.ide.J.g a3) {
  }
  public void j(com.intellij.ide.J.z a0, long a1) {
  }
  public com.intellij.ide.J.t j_7(long a0) {
    return null;
  }
  public com.intellij.ide.J.e j_4(long a0) {
    return null;
  }
  public String j_5(long a0) {
    return null;
  }
  public com.intellij.ide.J.o j_8(long a0) {
    return null;
  }
  public kotlinx.coroutines.Deferred j_10(long a0) {
    return null;
  }
  public static Object L() {
    return null;
  }
  public static void J(Object a0) {
  }
}
