// Stand-in for the IDE host: walks the PSI tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

public final class PsiTreeUtil {
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !aClass.isInstance(e)) e = e.getParent();
    return aClass.cast(e);
  }
}
