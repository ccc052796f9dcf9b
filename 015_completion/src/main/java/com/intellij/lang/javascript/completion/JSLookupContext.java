package com.intellij.lang.javascript.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.Nullable;

/**
 * The place completion runs at, as the lookup items are rendered for it.
 */
public final class JSLookupContext {
  private final @Nullable PsiElement myPlace;

  public JSLookupContext(@Nullable PsiElement place) {
    myPlace = place;
  }

  public @Nullable PsiFile getPlaceFile() {
    return myPlace == null ? null : myPlace.getContainingFile();
  }
}
