package com.intellij.ide.J;

public interface t {
  void j(long a0, com.intellij.ide.J.c a1);
  void j(long a0, com.intellij.ide.J.c a1, com.intellij.ide.J.S.v a2);
  java.util.List j(long a0, com.intellij.ide.J.c a1, com.intellij.account.A.j a2);
  com.intellij.ide.J.B j_3(long a0, com.intellij.ide.J.c a1, boolean a2, boolean a3);
  boolean j(long a0, com.intellij.ide.J.c a1, boolean a2, boolean a3);
  void j(com.intellij.ide.J.c a0, boolean a1, boolean a2, long a3);
  String J(long a0, com.intellij.ide.J.c a1, boolean a2);
  String A(com.intellij.ide.J.c a0, long a1, int a2, boolean a3);
  String u(long a0, com.intellij.ide.J.c a1, boolean a2);
  String U(long a0, com.intellij.ide.J.c a1, boolean a2);
  String j(long a0, com.intellij.ide.J.c a1, boolean a2);
  com.intellij.ide.J.u.jb j(long a0, int a1);
  String J(com.intellij.ide.J.c a0, long a1);
  String j(com.intellij.ide.J.c a0, long a1);
  String U(long a0, com.intellij.ide.J.c a1);
  String j(long a0, com.intellij.ide.J.c a1, String a2);
  String j(long a0, String a1);
}
