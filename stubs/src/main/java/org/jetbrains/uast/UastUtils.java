// Stand-in for the IDE host: helpers on the unified syntax tree (no language here converts PSI to it).
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public class UastUtils {
  /** The enclosing element of the kind. */
  public static <T extends UElement> T findContaining(PsiElement element, Class<T> kind) {
    return null;
  }

  public static UClass getContainingUClass(UElement element) {
    return getParentOfType(element, UClass.class, true);
  }

  public static <T extends UElement> T getParentOfType(UElement element, Class<T> parentClass) {
    return getParentOfType(element, parentClass, true);
  }

  public static <T extends UElement> T getParentOfType(UElement element, Class<T> parentClass, boolean strict) {
    if (element == null) return null;
    UElement e = strict ? element.getUastParent() : element;
    while (e != null && !parentClass.isInstance(e)) e = e.getUastParent();
    return parentClass.cast(e);
  }

  /** As above, stopping (null) at an element of one of the terminator classes. */
  @SafeVarargs
  public static <T extends UElement> T getParentOfType(UElement element, Class<T> parentClass, boolean strict, Class<? extends UElement>... terminators) {
    if (element == null) return null;
    UElement e = strict ? element.getUastParent() : element;
    while (e != null && !parentClass.isInstance(e)) {
      for (Class<? extends UElement> terminator : terminators) {
        if (terminator.isInstance(e)) return null;
      }
      e = e.getUastParent();
    }
    return parentClass.cast(e);
  }

  public static boolean isUastChildOf(UElement child, UElement parent, boolean strict) {
    if (child == null || parent == null) return false;
    for (UElement e = strict ? child.getUastParent() : child; e != null; e = e.getUastParent()) {
      if (e.equals(parent)) return true;
    }
    return false;
  }
}
