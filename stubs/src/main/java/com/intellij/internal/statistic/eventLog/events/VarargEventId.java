// Stand-in for the IDE host: VarargEventId
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  public Object log(java.util.List a0) {
    return null;
  }
}
