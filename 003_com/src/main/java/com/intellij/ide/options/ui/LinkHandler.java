package com.intellij.ide.options.ui;

public class LinkHandler {
  public LinkHandler(com.intellij.ide.options.ui.SettingsPanel2 a0) {
  }
}
