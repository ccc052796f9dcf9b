// Stand-in for the IDE host (JavaScript plug-in): kinds of declarations as items are shown
package com.intellij.lang.javascript.index;

import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.psi.PsiElement;

public final class JSItemPresentation {
  private JSItemPresentation() {
  }

  /** A variable declared inside a function. */
  public static boolean isLocalVariable(PsiElement element) {
    if (!(element instanceof JSVariable) || element instanceof JSParameter) return false;
    for (PsiElement parent = element.getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof JSFunction) return true;
    }
    return false;
  }

  public static boolean isLocalParameter(PsiElement element) {
    return element instanceof JSParameter;
  }
}
