package com.intellij.ide.statistics.logging;

public class EventSource {
}
