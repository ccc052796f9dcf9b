// Stand-in for the IDE host: a reference over a range of its element's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;

  protected PsiReferenceBase(T element) {
    myElement = element;
  }

  @Override
  public T getElement() {
    return myElement;
  }

  protected TextRange calculateDefaultRangeInElement() {
    String text = myElement.getText();
    return new TextRange(0, text == null ? 0 : text.length());
  }

  public boolean isSoft() {
    return false;
  }

  public Object[] getVariants() {
    return new Object[0];
  }

  public abstract PsiElement resolve();
}
