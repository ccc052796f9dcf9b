package com.intellij.ide.statistics.logging;

public class ActiveEvent {
  public ActiveEvent(com.intellij.ide.statistics.logging.FusEventLogger a0, com.intellij.ide.statistics.logging.EventSource a1, com.intellij.ide.statistics.logging.EventMeta a2, long a3, java.lang.String a4, com.intellij.internal.statistic.eventLog.events.FusInputEvent a5) {
  }
}
