package com.intellij.jpa.util;

import com.intellij.jpa.JpaImplementationProvider;
import com.intellij.jpa.providers.EclipseLinkProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;

public final class JpaUtil {
  private JpaUtil() {
  }

  /** The implementation the unit names as its provider; null when it names none. */
  public static JpaImplementationProvider findJpaProvider(PersistenceFacet facet, PersistencePackage unit, boolean checkModule) {
    String name = unit == null ? null : unit.getModelHelper().getPersistenceProviderName();
    if (name == null) return null;
    return EclipseLinkProvider.PROVIDER_CLASS.equals(name) ? new EclipseLinkProvider() : new JpaImplementationProvider(name);
  }

  /** The persistent objects of the given kind that the class stands for in its persistence units. */
  public static <T extends com.intellij.persistence.model.PersistentObject> java.util.List<T> getPersistentObjectsOfClass(com.intellij.psi.PsiClass psiClass, Class<T> type) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (com.intellij.persistence.roles.PersistenceClassRole role : com.intellij.persistence.util.PersistenceCommonUtil.getPersistenceRoles(psiClass)) {
      if (type.isInstance(role.getPersistentObject())) result.add(type.cast(role.getPersistentObject()));
    }
    return result;
  }

  /** The getters and setters of the field the identifier names. */
  public static java.util.List<com.intellij.psi.PsiMember> getAccessingMethodsFor(com.intellij.psi.PsiElement identifier) {
    com.intellij.psi.PsiField field = com.intellij.psi.util.PsiTreeUtil.getParentOfType(identifier, com.intellij.psi.PsiField.class, false);
    com.intellij.psi.PsiClass psiClass = field == null ? null : field.getContainingClass();
    if (psiClass == null) return java.util.List.of();
    java.util.List<com.intellij.psi.PsiMember> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiMethod method : psiClass.getMethods()) {
      if (java.util.Objects.equals(field.getName(), com.intellij.psi.util.PropertyUtilBase.getPropertyName(method))) result.add(method);
    }
    return result;
  }
}
