// Stand-in for the IDE host: EventId2
package com.intellij.internal.statistic.eventLog.events;

public class EventId2 {
  public Object log(boolean a0, boolean a1) {
    return null;
  }
}
