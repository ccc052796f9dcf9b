// Stand-in for the IDE host: a lazy iterable with transformations.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> items;

  private JBIterable(Iterable<E> items) {
    this.items = items;
  }

  public static <E> JBIterable<E> from(Iterable<E> items) {
    return new JBIterable<>(items);
  }

  @Override
  public Iterator<E> iterator() {
    return items.iterator();
  }

  public <T> JBIterable<T> transform(Function<? super E, T> function) {
    List<T> result = new ArrayList<>();
    for (E e : items) result.add(function.apply(e));
    return new JBIterable<>(result);
  }

  public E first() {
    Iterator<E> it = items.iterator();
    return it.hasNext() ? it.next() : null;
  }

  public boolean isEmpty() {
    return !items.iterator().hasNext();
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : items) result.add(e);
    return result;
  }
}
