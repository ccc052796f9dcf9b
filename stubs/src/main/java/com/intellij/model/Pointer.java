// Stand-in for the IDE host: a pointer that gives its value again later (or null once gone)
package com.intellij.model;

public interface Pointer<T> {
  T dereference();

  static <T> Pointer<T> hardPointer(T value) {
    return () -> value;
  }
}
