// Stand-in for the IDE host: a lazily evaluated iterable with filtering helpers
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class JBIterable<E> implements Iterable<E> {
  private final Supplier<Iterator<E>> source;

  protected JBIterable(Supplier<Iterator<E>> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<E> iterable) {
    return new JBIterable<>(iterable::iterator);
  }

  @Override
  public Iterator<E> iterator() {
    return source.get();
  }

  public JBIterable<E> skip(int count) {
    return new JBIterable<>(() -> {
      Iterator<E> it = source.get();
      for (int i = 0; i < count && it.hasNext(); i++) it.next();
      return it;
    });
  }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      for (E e : this) if (condition.test(e)) result.add(e);
      return result.iterator();
    });
  }

  /** The first element meeting [condition], or null. */
  public E find(Predicate<? super E> condition) {
    for (E e : this) if (condition.test(e)) return e;
    return null;
  }

  /** The first element, or null when there is none. */
  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }

  public <T> JBIterable<T> transform(java.util.function.Function<? super E, T> function) {
    List<T> result = new ArrayList<>();
    for (E e : this) result.add(function.apply(e));
    return from(result);
  }

  public boolean isEmpty() {
    return !iterator().hasNext();
  }
}
