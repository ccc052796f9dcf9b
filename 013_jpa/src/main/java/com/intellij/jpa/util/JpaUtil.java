package com.intellij.jpa.util;

import com.intellij.jpa.JpaImplementationProvider;
import com.intellij.jpa.providers.EclipseLinkProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class JpaUtil {
  private JpaUtil() {
  }

  /** The implementation the unit names as its provider; null when it names none. */
  public static JpaImplementationProvider findJpaProvider(PersistenceFacet facet, PersistencePackage unit, boolean checkModule) {
    String name = unit == null ? null : unit.getModelHelper().getPersistenceProviderName();
    if (name == null) return null;
    return EclipseLinkProvider.PROVIDER_CLASS.equals(name) ? new EclipseLinkProvider() : new JpaImplementationProvider();
  }

  /** The persistent objects of the given kind that the class stands for in its persistence units. */
  public static <T extends PersistentObject> List<T> getPersistentObjectsOfClass(PsiClass psiClass, Class<T> type) {
    List<T> result = new ArrayList<>();
    for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass)) {
      if (type.isInstance(role.getPersistentObject())) result.add(type.cast(role.getPersistentObject()));
    }
    return result;
  }

  /** The getters and setters of the field the identifier names. */
  public static List<PsiMember> getAccessingMethodsFor(PsiElement identifier) {
    PsiField field = PsiTreeUtil.getParentOfType(identifier, PsiField.class, false);
    PsiClass psiClass = field == null ? null : field.getContainingClass();
    if (psiClass == null) return List.of();
    List<PsiMember> result = new ArrayList<>();
    for (PsiMethod method : psiClass.getMethods()) {
      if (Objects.equals(field.getName(), PropertyUtilBase.getPropertyName(method))) result.add(method);
    }
    return result;
  }
}
