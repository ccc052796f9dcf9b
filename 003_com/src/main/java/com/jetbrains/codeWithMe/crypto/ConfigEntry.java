package com.jetbrains.codeWithMe.crypto;

public class ConfigEntry {
  public ConfigEntry(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
  }
}
