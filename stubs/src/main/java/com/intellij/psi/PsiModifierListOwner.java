// Stand-in for the IDE host: an element that carries annotations.
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {
  default PsiAnnotation[] getAnnotations() {
    return PsiAnnotation.EMPTY_ARRAY;
  }

  default PsiAnnotation getAnnotation(String qualifiedName) {
    for (PsiAnnotation annotation : getAnnotations()) {
      if (qualifiedName.equals(annotation.getQualifiedName())) return annotation;
    }
    return null;
  }

  default boolean hasAnnotation(String qualifiedName) {
    return getAnnotation(qualifiedName) != null;
  }
}
