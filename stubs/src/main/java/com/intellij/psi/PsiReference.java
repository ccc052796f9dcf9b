// Stand-in for the IDE host: a reference from an element to what it names
package com.intellij.psi;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();
}
