package com.intellij.ide.action.focus;

public class LinkHandler<T> {
  public LinkHandler(java.lang.Object a0) {
  }
  public T getValue() {
    return null;
  }
}
