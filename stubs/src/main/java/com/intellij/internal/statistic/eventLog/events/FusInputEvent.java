// Stand-in for the IDE host: FusInputEvent
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
