// Stand-in for the IDE host: a member of a class (field, method, inner class).
package com.intellij.psi;

public interface PsiMember extends PsiModifierListOwner, PsiNamedElement {
  default PsiClass getContainingClass() {
    return null;
  }
}
