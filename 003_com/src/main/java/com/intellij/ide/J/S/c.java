package com.intellij.ide.J.S;

public class c {
  protected boolean M(long a0, int a1) {
    return false;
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
  protected boolean N(long a0) {
    return false;
  }
  public void j(com.intellij.ide.J.z a0, long a1) {
  }
  protected void U(long a0, int a1) {
  }
  protected void A_3(long a0) {
  }
  public kotlinx.coroutines.Deferred j_10(long a0) {
    return null;
  }
  protected void S(long a0) {
  }
  public c(com.intellij.ide.J.S.n a0, long a1, int a2) {
  }
  public static boolean h() {
    return false;
  }
  public static boolean B() {
    return false;
  }
}
