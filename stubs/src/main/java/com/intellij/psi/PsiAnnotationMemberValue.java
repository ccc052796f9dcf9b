// Stand-in for the IDE host: a value of an annotation attribute.
package com.intellij.psi;

public interface PsiAnnotationMemberValue extends PsiElement {
}
