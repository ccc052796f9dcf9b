// Stand-in for the IDE host (JavaScript plug-in): completion of a value reference inside an object literal: the local
// declarations visible there
package com.intellij.lang.ecmascript6.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.lang.javascript.psi.impl.JSReferenceExpressionImpl;
import com.intellij.lang.javascript.psi.resolve.CompletionResultSink;
import com.intellij.lang.javascript.psi.resolve.SinkResolveProcessor;
import com.intellij.psi.PsiElement;

public final class ES6PropertyCompletionProvider {
  private ES6PropertyCompletionProvider() {
  }

  public static void addCompletions(CompletionParameters parameters, CompletionResultSet result) {
    PsiElement reference = parameters.getPosition().getParent();
    CompletionResultSink sink = new CompletionResultSink(reference, result.getPrefixMatcher());
    JSReferenceExpressionImpl.doProcessLocalDeclarations(reference, null, new SinkResolveProcessor<>(sink), false, true, null);
    result.addAllElements(sink.getResultsAsObjects());
  }
}
