package com.intellij.ide.J.u;

public interface z {
  void j(Object application);
}
