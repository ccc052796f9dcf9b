// Stand-in for the IDE host: unified syntax tree: helpers on elements.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public final class UElementKt {
  public static <T extends PsiElement> T getAsJavaPsiElement(UElement element, Class<T> type) {
    PsiElement psi = element == null ? null : element.getJavaPsi();
    return type.isInstance(psi) ? type.cast(psi) : null;
  }
}
