package com.intellij.ide.action.focus;

public class LinkItem {
  public LinkItem(java.lang.String a0, long a1, javax.swing.Icon a2, int a3, java.lang.String a4) {
  }
}
