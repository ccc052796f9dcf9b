// Stand-in for the IDE host (JavaScript plug-in): a scope processor that hands declarations to a sink
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;

public class SinkResolveProcessor<T extends ResultSink> implements PsiScopeProcessor {
  private final T mySink;

  public SinkResolveProcessor(T sink) {
    mySink = sink;
  }

  @Override
  public boolean execute(PsiElement element, ResolveState state) {
    return mySink.addResult(element);
  }
}
