package com.intellij.ide.statistics.logging;

public class EventGroups {
  public static com.intellij.ide.statistics.EventGroup[] getGroups() {
    return null;
  }
  public static void setGroups(com.intellij.ide.statistics.EventGroup[] a0) {
  }
}
