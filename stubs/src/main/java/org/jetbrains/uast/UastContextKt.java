// Stand-in for the IDE host: unified syntax tree: converts PSI to the unified tree.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public final class UastContextKt {
  /** PSI of the stand-in that is also a unified-tree element converts to itself. */
  public static UElement toUElement(PsiElement element) {
    return element instanceof UElement u ? u : null;
  }

  @SafeVarargs
  public static UElement toUElementOfExpectedTypes(PsiElement element, Class<? extends UElement>... types) {
    UElement u = toUElement(element);
    if (u == null) return null;
    for (Class<? extends UElement> type : types) {
      if (type.isInstance(u)) return u;
    }
    return types.length == 0 ? u : null;
  }
}
