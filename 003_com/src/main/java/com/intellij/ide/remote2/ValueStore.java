package com.intellij.ide.remote2;

public interface ValueStore {
  boolean assignValue(String a0, long a1, String a2);
  boolean increment(String a0, long a1);
  boolean decrement(String a0, long a1);
  boolean isActive(long a0, String a1, int a2);
  boolean clearValues(long a0, String a1);
}
