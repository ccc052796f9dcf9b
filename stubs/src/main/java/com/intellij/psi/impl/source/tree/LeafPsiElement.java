// Stand-in for the IDE host: a leaf (token) of the tree
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.impl.PsiElementBase;

public class LeafPsiElement extends PsiElementBase {
  private final String myText;

  public LeafPsiElement(String text) {
    myText = text;
  }

  @Override
  public String getText() {
    return myText;
  }
}
