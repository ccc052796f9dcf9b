// Stand-in for the IDE host (JavaScript plug-in): the project's TypeScript service as completion asks it; the
// implementation is the project service registered for this interface
package com.intellij.lang.typescript.resolve;

import com.intellij.javascript.types.TSSymbol;
import com.intellij.psi.PsiElement;
import java.util.List;

public interface TypeScriptCompilerEvaluationFacade {
  /** Null when the service has no answer for the place. */
  List<TSSymbol> getCompletionSymbolsFromService(PsiElement element, int offset);
}
