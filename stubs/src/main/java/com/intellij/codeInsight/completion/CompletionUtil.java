// Stand-in for the IDE host: completion helpers; completion runs on the file itself, so an element is its own original
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public final class CompletionUtil {
  private CompletionUtil() {
  }

  public static <T extends PsiElement> T getOriginalElement(T element) {
    return element;
  }

  public static <T extends PsiElement> T getOriginalOrSelf(T element) {
    return element;
  }
}
