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
  /** The roles a class plays in the persistence units (kept with the class by the stand-in's model). */
  public static final com.intellij.openapi.util.Key<List<com.intellij.persistence.roles.PersistenceClassRole>> ROLES =
    com.intellij.openapi.util.Key.create("PersistenceClassRoles");

  public static List<com.intellij.persistence.roles.PersistenceClassRole> getPersistenceRoles(com.intellij.psi.PsiClass psiClass) {
    List<com.intellij.persistence.roles.PersistenceClassRole> roles = psiClass == null ? null : psiClass.getUserData(ROLES);
    return roles == null ? List.of() : roles;
  }

  public static com.intellij.psi.PsiClass getTargetClass(com.intellij.persistence.model.PersistentRelationshipAttribute attribute) {
    return attribute.getTargetClass();
  }

  /** A field's type or a method's return type. */
  public static com.intellij.psi.PsiType getTargetEntityType(com.intellij.psi.PsiMember member) {
    if (member instanceof com.intellij.psi.PsiField field) return field.getType();
    if (member instanceof com.intellij.psi.PsiMethod method) return method.getReturnType();
    return null;
  }

  /** A browser that accepts roles in the units where the element's class plays a role (all when none). */
  public static PersistenceModelBrowser createSameUnitsModelBrowser(com.intellij.psi.PsiElement element) {
    com.intellij.psi.PsiClass psiClass = element instanceof com.intellij.psi.PsiClass c ? c
      : element instanceof com.intellij.psi.PsiMember m ? m.getContainingClass() : null;
    java.util.Set<Object> units = new java.util.HashSet<>();
    for (com.intellij.persistence.roles.PersistenceClassRole role : getPersistenceRoles(psiClass)) units.add(role.getPersistenceUnit());
    return new PersistenceModelBrowser(role -> units.isEmpty() || units.contains(role.getPersistenceUnit()));
  }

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
