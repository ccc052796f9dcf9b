// Stand-in for the IDE host: persistence support: an attribute of a persistent class.
package com.intellij.persistence.model;

import com.intellij.psi.PsiMember;
import com.intellij.util.xml.GenericValue;

public interface PersistentAttribute {
  GenericValue<String> getName();

  PsiMember getPsiMember();
}
