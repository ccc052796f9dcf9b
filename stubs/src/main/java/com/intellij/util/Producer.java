// Stand-in for the IDE host: a value supplier
package com.intellij.util;

public interface Producer<T> {
  T produce();
}
