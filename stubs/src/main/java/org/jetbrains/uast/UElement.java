// Stand-in for the IDE host: an element of the unified syntax tree.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {
  PsiElement getSourcePsi();

  UElement getUastParent();

  default PsiElement getJavaPsi() {
    return getSourcePsi();
  }
}
