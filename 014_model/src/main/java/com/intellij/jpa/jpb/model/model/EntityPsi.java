package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import java.util.ArrayList;
import java.util.List;

/**
 * An entity model read from a class: its fields become attributes.
 */
public class EntityPsi extends EntityModel {
  private final PsiClass psiClass;

  private EntityPsi(PsiClass psiClass) {
    this.psiClass = psiClass;
    setName(psiClass.getName());
    setClassName(psiClass.getName());
    String qualifiedName = psiClass.getQualifiedName();
    setPackageName(qualifiedName != null && qualifiedName.contains(".") ? qualifiedName.substring(0, qualifiedName.lastIndexOf('.')) : "");
    List<EntityAttributePsi> attributes = new ArrayList<>();
    for (PsiField field : psiClass.getFields()) {
      attributes.add(EntityAttributePsi.getInstance(field));
    }
    setAttributes(attributes);
  }

  public static EntityPsi getInstance(PsiClass psiClass) {
    return new EntityPsi(psiClass);
  }

  @Override
  public PsiClass getPsiClass() {
    return psiClass;
  }
}
