package com.intellij.ide.activation;

public class PluginListData {
  public String describe(com.intellij.ide.core.ClientContext a0) {
    return null;
  }
}
