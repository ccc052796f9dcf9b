package com.intellij.ide.statistics;

public class EventGroup {
  public static boolean isActive() {
    return false;
  }
}
