package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import org.jetbrains.annotations.NotNull;

/**
 * Runs a completion over the references of a given kind at the completion position.
 */
public final class JSCompletionUtil {
  private JSCompletionUtil() {
  }

  @FunctionalInterface
  public interface ReferenceVariantsAdder<R extends PsiReference> {
    void addVariants(@NotNull R reference, @NotNull CompletionParameters parameters, @NotNull CompletionResultSet result);
  }

  /** The references of the position's element, else of its parent, that are of the given class. */
  public static <R extends PsiReference> void addCompletions(@NotNull CompletionParameters parameters,
                                                             @NotNull CompletionResultSet result,
                                                             @NotNull Class<R> referenceClass,
                                                             @NotNull ReferenceVariantsAdder<? super R> adder) {
    PsiElement position = parameters.getPosition();
    for (PsiElement element = position; element != null && element != position.getContainingFile(); element = element.getParent()) {
      boolean found = false;
      for (PsiReference reference : element.getReferences()) {
        if (referenceClass.isInstance(reference)) {
          adder.addVariants(referenceClass.cast(reference), parameters, result);
          found = true;
        }
      }
      if (found || element != position) return;
    }
  }
}
