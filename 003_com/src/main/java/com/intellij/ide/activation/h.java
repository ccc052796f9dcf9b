package com.intellij.ide.activation;

public interface h {
  void j(long a0, com.intellij.ide.activation.jS a1);
}
