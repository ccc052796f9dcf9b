// Stand-in for the IDE host: the classes of a package (and its subpackages).
package com.intellij.psi.search;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;

public class PackageScope extends GlobalSearchScope {
  private final PsiPackage aPackage;
  private final boolean includeSubpackages;

  public PackageScope(PsiPackage aPackage, boolean includeSubpackages, boolean includeLibraries) {
    this.aPackage = aPackage;
    this.includeSubpackages = includeSubpackages;
  }

  @Override
  public boolean contains(PsiElement element) {
    if (!(element instanceof PsiClass psiClass) || psiClass.getQualifiedName() == null) return false;
    String name = psiClass.getQualifiedName();
    String prefix = aPackage.getQualifiedName() + ".";
    if (!name.startsWith(prefix)) return false;
    return includeSubpackages || name.indexOf('.', prefix.length()) < 0;
  }
}
