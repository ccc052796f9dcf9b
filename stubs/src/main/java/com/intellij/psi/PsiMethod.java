// Stand-in for the IDE host: a method.
package com.intellij.psi;

public interface PsiMethod extends PsiMember {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  PsiType getReturnType();
}
