// Stand-in for the IDE host: an element with a name identifier.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();

  default PsiElement getIdentifyingElement() {
    return getNameIdentifier();
  }
}
