// Stand-in for the IDE host: persistence support: a persistent class of the model.
package com.intellij.persistence.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.util.xml.GenericValue;

import java.util.List;

public interface PersistentObject {
  GenericValue<PsiClass> getClazz();

  default PsiElement getIdentifyingPsiElement() {
    return getClazz().getValue();
  }

  /** The attributes the model browser lists for the object. */
  List<? extends PersistentAttribute> getAttributes();
}
