// Stand-in for the IDE host: unified syntax tree: a class.
package org.jetbrains.uast;

import com.intellij.psi.PsiClass;

public interface UClass extends UDeclaration {
  @Override
  PsiClass getJavaPsi();

  default String getQualifiedName() {
    return getJavaPsi().getQualifiedName();
  }
}
