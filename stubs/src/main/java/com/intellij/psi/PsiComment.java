// Stand-in for the IDE host: a comment in the tree
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
