// Stand-in for the IDE host: receives the completion variants that match its prefix
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final PrefixMatcher myPrefixMatcher;
  private final List<LookupElement> myElements = new ArrayList<>();
  private boolean myStopped;

  public CompletionResultSet(PrefixMatcher prefixMatcher) {
    myPrefixMatcher = prefixMatcher;
  }

  public PrefixMatcher getPrefixMatcher() {
    return myPrefixMatcher;
  }

  public void addElement(LookupElement element) {
    if (!myStopped && myPrefixMatcher.prefixMatches(element.getLookupString())) myElements.add(element);
  }

  public void addAllElements(Iterable<? extends LookupElement> elements) {
    for (LookupElement element : elements) addElement(element);
  }

  public boolean isStopped() {
    return myStopped;
  }

  /** What was added, in order. */
  public List<LookupElement> getElements() {
    return new ArrayList<>(myElements);
  }
}
