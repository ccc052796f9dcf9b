package com.jetbrains.shared.util;

/** A value holder whose members the callers reach through numeric keys. */
public class MutableValue<T> {
  public MutableValue(T value, long key) {
  }
}
