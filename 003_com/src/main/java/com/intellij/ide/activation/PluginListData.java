package com.intellij.ide.activation;

public class PluginListData {
  public Object describe(com.intellij.ide.session.ClientContext a0) {
    return null;
  }
}
