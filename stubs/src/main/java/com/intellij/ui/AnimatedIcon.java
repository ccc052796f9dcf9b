// Stand-in for the IDE host: AnimatedIcon
package com.intellij.ui;

public class AnimatedIcon {
  public static class Default {
    public static Default INSTANCE = null;
  }
}
