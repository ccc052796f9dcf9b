// Stand-in for the IDE host: a type.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.search.GlobalSearchScope;

public abstract class PsiType {
  public abstract String getCanonicalText();

  public String getPresentableText() {
    return getCanonicalText();
  }

  /** The class type of a qualified name; it resolves through the project's classes. */
  public static PsiClassType getTypeByName(String qualifiedName, Project project, GlobalSearchScope scope) {
    return new PsiImmediateClassType(qualifiedName, project);
  }

  @Override
  public String toString() {
    return "PsiType:" + getCanonicalText();
  }
}
