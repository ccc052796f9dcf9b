package com.intellij.ide.consent;

public enum CardType {
  ;
  public static String marker() {
    return null;
  }
  public static String label() {
    return null;
  }
}
