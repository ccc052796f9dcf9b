// Stand-in for the IDE host (JavaScript plug-in): resolve helpers
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.psi.PsiElement;

public final class JSResolveUtil {
  private JSResolveUtil() {
  }

  /** The element a declaration belongs to. */
  public static PsiElement findParent(PsiElement element) {
    return element.getParent();
  }
}
