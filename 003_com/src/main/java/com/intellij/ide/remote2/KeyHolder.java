package com.intellij.ide.remote2;

public class KeyHolder {
  public KeyHolder(java.lang.String a0, com.intellij.ide.remote2.Handler a1, long a2) {
  }
}
