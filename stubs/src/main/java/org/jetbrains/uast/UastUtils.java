// Stand-in for the IDE host: helpers on the unified syntax tree (no language here converts PSI to it).
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public class UastUtils {
  /** The enclosing element of the kind; the stand-in has no UAST conversion, so none is found. */
  public static <T extends UElement> T findContaining(PsiElement element, Class<T> kind) {
    return null;
  }
}
