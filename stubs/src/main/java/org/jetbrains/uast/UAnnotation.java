// Stand-in for the IDE host: unified syntax tree: an annotation.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

public interface UAnnotation extends UElement {
  @Override
  PsiAnnotation getJavaPsi();

  String getQualifiedName();

  UExpression findAttributeValue(String name);
}
