// Stand-in for the IDE host: a value of a model element.
package com.intellij.util.xml;

public interface GenericValue<T> {
  T getValue();

  default String getStringValue() {
    T value = getValue();
    return value == null ? null : value.toString();
  }
}
