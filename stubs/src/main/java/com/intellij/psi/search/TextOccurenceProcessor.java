// Stand-in for the IDE host: processes a word occurrence.
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

@FunctionalInterface
public interface TextOccurenceProcessor {
  boolean execute(PsiElement element, int offsetInElement);
}
