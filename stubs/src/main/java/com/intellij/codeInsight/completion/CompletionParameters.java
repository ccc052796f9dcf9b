// Stand-in for the IDE host: where completion was invoked
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

public class CompletionParameters extends UserDataHolderBase {
  private final PsiElement myPosition;
  private final int myOffset;

  public CompletionParameters(PsiElement position, int offset) {
    myPosition = position;
    myOffset = offset;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  public int getOffset() {
    return myOffset;
  }
}
