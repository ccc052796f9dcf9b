// Stand-in for the IDE host: processes items; false stops.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
