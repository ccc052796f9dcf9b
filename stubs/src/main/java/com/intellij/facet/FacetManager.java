// Stand-in for the IDE host: the facets (framework settings) of a module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FacetManager {
  private static final Map<Module, FacetManager> managers = new WeakHashMap<>();
  private final List<Object> facets = new CopyOnWriteArrayList<>();

  public static FacetManager getInstance(Module module) {
    synchronized (managers) {
      return managers.computeIfAbsent(module, m -> new FacetManager());
    }
  }

  public Object[] getAllFacets() {
    return facets.toArray();
  }

  public void addFacet(Object facet) {
    facets.add(facet);
  }
}
