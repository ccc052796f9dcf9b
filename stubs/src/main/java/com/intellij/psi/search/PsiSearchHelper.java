// Stand-in for the IDE host: word search in the project's files.
package com.intellij.psi.search;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

@Service(Service.Level.PROJECT)
public final class PsiSearchHelper {
  public enum SearchCostResult { ZERO_OCCURRENCES, FEW_OCCURRENCES, TOO_MANY_OCCURRENCES }

  public static PsiSearchHelper getInstance(Project project) {
    return project.getService(PsiSearchHelper.class);
  }

  /** The stand-in has no word index: nothing is found. */
  public SearchCostResult isCheapEnoughToSearch(String name, GlobalSearchScope scope, PsiFile fileToIgnore) {
    return SearchCostResult.ZERO_OCCURRENCES;
  }

  public boolean processElementsWithWord(TextOccurenceProcessor processor, GlobalSearchScope scope, String text, short searchContext,
                                         boolean caseSensitive, boolean processInjectedPsi) {
    return true;
  }
}
