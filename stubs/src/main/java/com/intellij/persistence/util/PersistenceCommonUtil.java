// Stand-in for the IDE host (persistence support): finds persistence facets.
package com.intellij.persistence.util;

import com.intellij.facet.FacetManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;

import java.util.ArrayList;
import java.util.List;

public class PersistenceCommonUtil {
  public static List<PersistenceFacet> getAllPersistenceFacets(Project project) {
    List<PersistenceFacet> result = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      result.addAll(getAllPersistenceFacetsWithDependencies(module));
    }
    return result;
  }

  /** The module's persistence facets (the stand-in has no module dependencies). */
  public static List<PersistenceFacet> getAllPersistenceFacetsWithDependencies(Module module) {
    List<PersistenceFacet> result = new ArrayList<>();
    for (Object facet : FacetManager.getInstance(module).getAllFacets()) {
      if (facet instanceof PersistenceFacet f) result.add(f);
    }
    return result;
  }
}
