// Stand-in for the IDE host: persistence support: an embedded attribute.
package com.intellij.persistence.model;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;

public interface PersistentEmbeddedAttribute extends PersistentAttribute {
  GenericValue<PsiClass> getTargetEmbeddableClass();
}
