// Stand-in for the IDE host: reads annotations and their attribute values.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiLiteralValue;
import com.intellij.psi.PsiModifierListOwner;

public class AnnotationUtil {
  /** The first annotation of the owner that has one of the names. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String... qualifiedNames) {
    if (owner == null) return null;
    for (PsiAnnotation annotation : owner.getAnnotations()) {
      for (String name : qualifiedNames) {
        if (name.equals(annotation.getQualifiedName())) return annotation;
      }
    }
    return null;
  }

  /** The string value of the attribute, or null when it is not set or not a string. */
  public static String getStringAttributeValue(PsiAnnotation annotation, String attributeName) {
    PsiAnnotationMemberValue value = annotation.findAttributeValue(attributeName);
    return value instanceof PsiLiteralValue literal && literal.getValue() instanceof String s ? s : null;
  }
}
