// Stand-in for the IDE host: a field.
package com.intellij.psi;

public interface PsiField extends PsiMember {
  PsiField[] EMPTY_ARRAY = new PsiField[0];

  PsiType getType();
}
