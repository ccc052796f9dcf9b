// Stand-in for the IDE host: base of poly-symbols completion; a provider that completed some symbol kinds at a place
// marks them so that other completion stops there
package com.intellij.polySymbols.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.openapi.util.Key;
import com.intellij.polySymbols.PolySymbolQualifiedKind;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class PolySymbolsCompletionProviderBase {
  private static final Key<Set<PolySymbolQualifiedKind>> PREVENTED = Key.create("poly.symbols.prevented.kinds");

  public static void preventFurtherCodeCompletionsFor(CompletionParameters parameters, PolySymbolQualifiedKind... kinds) {
    Set<PolySymbolQualifiedKind> prevented = parameters.getUserData(PREVENTED);
    if (prevented == null) {
      prevented = new HashSet<>();
      parameters.putUserData(PREVENTED, prevented);
    }
    prevented.addAll(Arrays.asList(kinds));
  }

  public static boolean isFurtherCodeCompletionPreventedFor(CompletionParameters parameters, PolySymbolQualifiedKind[] kinds) {
    Set<PolySymbolQualifiedKind> prevented = parameters.getUserData(PREVENTED);
    return prevented != null && Arrays.stream(kinds).anyMatch(prevented::contains);
  }
}
