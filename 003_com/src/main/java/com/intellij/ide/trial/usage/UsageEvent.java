package com.intellij.ide.trial.usage;

public class UsageEvent {
}
