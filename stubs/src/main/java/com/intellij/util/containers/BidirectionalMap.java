// Stand-in for the IDE host: a map that also finds keys by value.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidirectionalMap<K, V> extends HashMap<K, V> {
  public List<K> getKeysByValue(V value) {
    List<K> result = new ArrayList<>();
    for (Map.Entry<K, V> e : entrySet()) {
      if (java.util.Objects.equals(e.getValue(), value)) result.add(e.getKey());
    }
    return result.isEmpty() ? null : result;
  }
}
