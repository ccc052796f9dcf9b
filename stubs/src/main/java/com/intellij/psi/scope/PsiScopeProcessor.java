// Stand-in for the IDE host: receives the declarations met while walking scopes
package com.intellij.psi.scope;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;

public interface PsiScopeProcessor {
  /** False stops the walk. */
  boolean execute(PsiElement element, ResolveState state);
}
