package com.intellij.ide.activation;

public class n {
  public static int j() {
    return 0;
  }
  public static int J() {
    return 0;
  }
}
