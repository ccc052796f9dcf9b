package com.intellij.ide.remote;

public interface EventFilter {
  boolean test(Object event);
}
