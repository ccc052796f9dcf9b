// Stand-in for the IDE host: a lazily run search.
package com.intellij.util;

import java.util.Collection;
import java.util.List;

public interface Query<T> {
  Collection<T> findAll();

  default boolean forEach(Processor<? super T> consumer) {
    for (T t : findAll()) {
      if (!consumer.process(t)) return false;
    }
    return true;
  }

  default Iterable<T> asIterable() {
    return findAll();
  }

  static <T> Query<T> of(List<T> items) {
    return () -> items;
  }
}
