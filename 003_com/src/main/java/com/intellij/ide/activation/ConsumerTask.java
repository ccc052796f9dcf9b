package com.intellij.ide.activation;

public class ConsumerTask {
  public ConsumerTask(java.util.function.Consumer a0, java.lang.Runnable a1) {
  }
}
