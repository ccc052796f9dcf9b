// Stand-in for the IDE host (JavaScript plug-in): the project's TypeScript service, registered in the stand-in's
// plugin.xml. The service itself runs outside this program, so it has no evaluation to give.
package com.intellij.lang.typescript.resolve;

import com.intellij.javascript.types.TSSymbol;
import com.intellij.psi.PsiElement;
import java.util.List;

public class TypeScriptCompilerEvaluationFacadeImpl implements TypeScriptCompilerEvaluationFacade {
  @Override
  public List<TSSymbol> getCompletionSymbolsFromService(PsiElement element, int offset) {
    return null;
  }
}
