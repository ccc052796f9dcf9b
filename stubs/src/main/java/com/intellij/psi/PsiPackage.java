// Stand-in for the IDE host: a package.
package com.intellij.psi;

public interface PsiPackage extends PsiNamedElement {
  String getQualifiedName();
}
