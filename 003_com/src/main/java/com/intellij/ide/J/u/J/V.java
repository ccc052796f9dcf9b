package com.intellij.ide.J.u.J;

public interface V {
  com.intellij.ide.J.u.c j(long a0, int a1);
  void j(long a0, com.intellij.ide.J.u.J.J a1, Object a2);
  Object j(long a0, int a1, com.intellij.ide.J.u.J.J a2);
  com.intellij.ide.J.u.J.d j(com.intellij.ide.J.u.J.J a0, com.intellij.ide.J.u.J.J a1, java.util.function.Function a2, long a3);
  com.intellij.ide.J.u.J.d j(long a0, com.intellij.ide.J.u.J.J a1, com.intellij.ide.J.u.J.J a2, com.intellij.ide.J.u.J.J a3, java.util.function.BiFunction a4);
  com.intellij.ide.J.u.J.d j(long a0, com.intellij.ide.J.u.J.J a1, java.util.function.Consumer a2);
  com.intellij.ide.J.u.J.d j(com.intellij.ide.J.u.J.J a0, com.intellij.ide.J.u.J.J a1, long a2, int a3, java.util.function.Consumer a4);
}
