package com.intellij.ide.activation;

public class PluginListData {
  public String describe(com.intellij.ide.session.ClientContext a0) {
    return null;
  }
}
