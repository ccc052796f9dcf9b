// Stand-in for the IDE host: persistence support: a relationship attribute.
package com.intellij.persistence.model;

import com.intellij.psi.PsiClass;

public interface PersistentRelationshipAttribute extends PersistentAttribute {
  PersistentRelationshipAttributeModelHelper getAttributeModelHelper();

  /** The class at the other end. */
  PsiClass getTargetClass();
}
