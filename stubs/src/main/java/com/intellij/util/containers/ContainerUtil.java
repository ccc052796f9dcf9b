// Stand-in for the IDE host: ContainerUtil
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

public class ContainerUtil {
  public static <T> List<T> emptyList() {
    return java.util.Collections.emptyList();
  }

  public static <T, V> List<V> concat(Iterable<? extends T> list, Function<? super T, ? extends java.util.Collection<? extends V>> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : list) result.addAll(mapping.apply(t));
    return result;
  }

  public static <T> boolean process(Iterable<? extends T> iterable, com.intellij.util.Processor<? super T> processor) {
    for (T t : iterable) {
      if (!processor.process(t)) return false;
    }
    return true;
  }

  public static <T, V> List<V> mapNotNull(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : collection) {
      V v = mapping.apply(t);
      if (v != null) result.add(v);
    }
    return result;
  }

  public static <T, V> Set<V> map2SetNotNull(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    Set<V> result = new LinkedHashSet<>();
    for (T t : collection) {
      V v = mapping.apply(t);
      if (v != null) result.add(v);
    }
    return result;
  }

  public static <T> T getFirstItem(Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) {
      if (condition.test(t)) return true;
    }
    return false;
  }

  public static <T> ConcurrentList<T> createConcurrentList() {
    return new ConcurrentArrayList<>();
  }

  private static final class ConcurrentArrayList<T> extends CopyOnWriteArrayList<T> implements ConcurrentList<T> {
  }
  public static <T, V> List<V> map(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new java.util.ArrayList<>();
    for (T t : collection) result.add(mapping.apply(t));
    return result;
  }

  public static <T> List<T> sorted(Collection<? extends T> collection, java.util.Comparator<? super T> comparator) {
    List<T> result = new java.util.ArrayList<>(collection);
    result.sort(comparator);
    return result;
  }

  public static <T> void addIfNotNull(Collection<? super T> result, T element) {
    if (element != null) result.add(element);
  }

  public static <T> T find(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) {
      if (condition.test(t)) return t;
    }
    return null;
  }

  public static <T> List<T> filter(Collection<? extends T> collection, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : collection) {
      if (condition.test(t)) result.add(t);
    }
    return result;
  }

  public static <T> List<T> filter(T[] array, Predicate<? super T> condition) {
    return filter(java.util.Arrays.asList(array), condition);
  }
}
