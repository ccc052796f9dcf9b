package com.intellij.lang.javascript.completion;

import com.intellij.lang.javascript.psi.JSElementBase;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.codeInsight.completion.CompletionResultSet;
import java.util.function.Predicate;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Completion over the symbols declared in the file of the place, as the file's symbol index lists them.
 */
public final class JSSymbolCompletionUtil {
  private JSSymbolCompletionUtil() {
  }

  /** False when the processor stopped the walk. */
  public static boolean processIndexedSymbols(@NotNull PsiElement place,
                                              @NotNull PsiScopeProcessor processor,
                                              @NotNull CompletionResultSet resultSet,
                                              @Nullable Predicate<? super PsiElement> filter) {
    PsiFile file = place.getContainingFile();
    return file == null || processDeclarations(file, place, processor, filter);
  }

  private static boolean processDeclarations(PsiElement scope, PsiElement place, PsiScopeProcessor processor,
                                             @Nullable Predicate<? super PsiElement> filter) {
    for (PsiElement child : scope.getChildren()) {
      ProgressManager.checkCanceled();
      if (child != place && child instanceof JSElementBase && (filter == null || filter.test(child))) {
        if (!processor.execute(child, ResolveState.initial())) return false;
      }
      if (!processDeclarations(child, place, processor, filter)) return false;
    }
    return true;
  }
}
