package com.intellij.ide.action.focus;

public interface ModelProxy {
  com.intellij.ide.activation.CardContext getDelegate(long a0, int a1);
  com.intellij.ide.action.focus.Promise addListener(long a0, com.intellij.ide.action.focus.Callback a1, java.util.function.Consumer a2);
  com.intellij.ide.action.focus.Promise listenBoth(com.intellij.ide.action.focus.Callback a0, com.intellij.ide.action.focus.Callback a1, long a2, int a3, java.util.function.Consumer a4);
  void notifyListeners(long a0, com.intellij.ide.action.focus.Callback a1, Object a2);
  Object getValue(long a0, int a1, com.intellij.ide.action.focus.Callback a2);
  com.intellij.ide.action.focus.Promise transform(com.intellij.ide.action.focus.Callback a0, com.intellij.ide.action.focus.Callback a1, java.util.function.Function a2, long a3);
  com.intellij.ide.action.focus.Promise combine(long a0, com.intellij.ide.action.focus.Callback a1, com.intellij.ide.action.focus.Callback a2, com.intellij.ide.action.focus.Callback a3, java.util.function.BiFunction a4);
}
