package com.intellij.ide.activation;

public class Section extends java.awt.Component {
  public Section(long a0, int a1, com.intellij.ide.action.focus.LayoutSpec a2) {
  }
}
