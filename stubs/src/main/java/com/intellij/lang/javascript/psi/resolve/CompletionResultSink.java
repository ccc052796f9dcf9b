// Stand-in for the IDE host (JavaScript plug-in): collects named declarations matching the prefix as lookup items
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompletionResultSink implements ResultSink {
  private final PsiElement myPlace;
  private final PrefixMatcher myPrefixMatcher;
  private final Map<String, LookupElement> myResults = new LinkedHashMap<>();

  public CompletionResultSink(PsiElement place, PrefixMatcher prefixMatcher) {
    myPlace = place;
    myPrefixMatcher = prefixMatcher;
  }

  @Override
  public boolean addResult(PsiElement element) {
    if (element != myPlace && element instanceof PsiNamedElement named && named.getName() != null
        && myPrefixMatcher.prefixMatches(named.getName())) {
      myResults.putIfAbsent(named.getName(), LookupElementBuilder.create(element, named.getName()));
    }
    return true;
  }

  public List<LookupElement> getResultsAsObjects() {
    return new ArrayList<>(myResults.values());
  }
}
