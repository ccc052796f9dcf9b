package com.intellij.ide.activation;

public class LinkTextProvider {
  public String primaryText() {
    return null;
  }
  public String secondaryText() {
    return null;
  }
}
