// Stand-in for the IDE host: an item of the completion list
package com.intellij.codeInsight.lookup;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

public abstract class LookupElement extends UserDataHolderBase {
  public abstract String getLookupString();

  public Object getObject() {
    return this;
  }

  public PsiElement getPsiElement() {
    return getObject() instanceof PsiElement element ? element : null;
  }

  public void renderElement(LookupElementPresentation presentation) {
    presentation.setItemText(getLookupString());
  }
}
