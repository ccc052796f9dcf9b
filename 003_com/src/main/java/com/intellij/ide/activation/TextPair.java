package com.intellij.ide.activation;

public class TextPair {
  public TextPair(java.lang.String a0, java.lang.String a1) {
  }
}
