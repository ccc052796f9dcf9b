// Stand-in for the IDE host: unified syntax tree: finds the annotation an element sits in.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;
import kotlin.Pair;

public final class UAnnotationUtils {
  /** The nearest enclosing annotation (the element itself excluded) and the attribute name (not tracked: null). */
  public static Pair<UAnnotation, String> getContainingUAnnotationEntry(UElement element) {
    UAnnotation annotation = element == null ? null : UastUtils.getParentOfType(element, UAnnotation.class, true);
    return annotation == null ? null : new Pair<>(annotation, null);
  }

  public static Pair<PsiAnnotation, String> getContainingAnnotationEntry(UElement element) {
    Pair<UAnnotation, String> entry = getContainingUAnnotationEntry(element);
    return entry == null || entry.getFirst().getJavaPsi() == null ? null : new Pair<>(entry.getFirst().getJavaPsi(), entry.getSecond());
  }
}
