package com.intellij.ide.action.focus;

public interface Promise {
  void run();
}
