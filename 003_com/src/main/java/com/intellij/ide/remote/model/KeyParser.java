package com.intellij.ide.remote.model;

public class KeyParser {
  public KeyParser(java.lang.String a0) {
  }
}
