// Stand-in for the IDE host: an annotation.
package com.intellij.psi;

public interface PsiAnnotation extends PsiAnnotationMemberValue {
  PsiAnnotation[] EMPTY_ARRAY = new PsiAnnotation[0];

  String getQualifiedName();

  PsiAnnotationMemberValue findAttributeValue(String attributeName);
}
