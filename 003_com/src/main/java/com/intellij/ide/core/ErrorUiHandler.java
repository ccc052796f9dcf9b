package com.intellij.ide.core;

public interface ErrorUiHandler {
  com.intellij.ide.core.ChoiceResult createChannel(long a0, com.intellij.ide.core.ClientContext a1, boolean a2, boolean a3);
  boolean isPresent(long a0, com.intellij.ide.core.ClientContext a1, boolean a2, boolean a3);
  void notifyChanged(com.intellij.ide.core.ClientContext a0, boolean a1, boolean a2, long a3);
  void dispose(long a0, com.intellij.ide.core.ClientContext a1);
  void setHandler(long a0, com.intellij.ide.core.ClientContext a1, com.intellij.ide.remote2.CallbackHandler a2);
  java.util.List findAll(long a0, com.intellij.ide.core.ClientContext a1, com.intellij.login.util.SessionTask a2);
  String getTitle(long a0, com.intellij.ide.core.ClientContext a1, boolean a2);
  String formatValue(com.intellij.ide.core.ClientContext a0, long a1, int a2, boolean a3);
  String getText(long a0, com.intellij.ide.core.ClientContext a1, boolean a2);
  String getName(long a0, com.intellij.ide.core.ClientContext a1, boolean a2);
  String getDescription(long a0, com.intellij.ide.core.ClientContext a1, boolean a2);
  com.intellij.ide.activation.LinkTextProvider getItem(long a0, int a1);
  String getPath(com.intellij.ide.core.ClientContext a0, long a1);
  String getLabel(com.intellij.ide.core.ClientContext a0, long a1);
  String getKind(long a0, com.intellij.ide.core.ClientContext a1);
  String resolve(long a0, com.intellij.ide.core.ClientContext a1, String a2);
  String lookup(long a0, String a1);
}
