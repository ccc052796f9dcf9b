package com.intellij.lang.javascript.completion;

import com.intellij.javascript.types.TSSymbol;
import com.intellij.lang.typescript.resolve.TypeScriptCompilerEvaluationFacade;
import com.intellij.psi.PsiElement;
import java.util.List;

/** The TypeScript service as the project has it: it answers with the symbols it was given, or not at all. */
public class TestTypeScriptService implements TypeScriptCompilerEvaluationFacade {
  static volatile List<TSSymbol> symbols;

  @Override
  public List<TSSymbol> getCompletionSymbolsFromService(PsiElement element, int offset) {
    return symbols;
  }
}
