// Stand-in for the IDE host: a comment element
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiComment;

public class PsiCommentImpl extends LeafPsiElement implements PsiComment {
  public PsiCommentImpl(String text) {
    super(text);
  }
}
