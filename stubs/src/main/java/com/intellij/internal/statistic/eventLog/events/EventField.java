// Stand-in for the IDE host: EventField
package com.intellij.internal.statistic.eventLog.events;

public class EventField {
}
