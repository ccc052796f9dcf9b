// Stand-in for the IDE host: unified syntax tree: a variable.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

public interface UVariable extends UDeclaration {
  PsiType getType();
}
