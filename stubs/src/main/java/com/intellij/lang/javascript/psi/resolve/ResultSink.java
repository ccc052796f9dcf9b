// Stand-in for the IDE host (JavaScript plug-in): collects resolve or completion results
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.psi.PsiElement;

public interface ResultSink {
  /** False stops the walk. */
  boolean addResult(PsiElement element);
}
