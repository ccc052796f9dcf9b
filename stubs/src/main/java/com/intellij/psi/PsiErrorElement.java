// Stand-in for the IDE host: a syntax error in the tree
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
}
