package com.intellij.ide.remote2;

public class StringHolder {
  public StringHolder(java.lang.String a0) {
  }
}
