package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.PlainPrefixMatcher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.javascript.psi.impl.JSFileImpl;
import com.intellij.lang.javascript.psi.impl.JSFunctionImpl;
import com.intellij.lang.javascript.psi.impl.JSPropertyImpl;
import com.intellij.lang.javascript.psi.impl.JSReferenceExpressionImpl;
import com.intellij.lang.javascript.psi.impl.JSVariableImpl;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.polySymbols.completion.PolySymbolsCompletionProviderBase;
import com.intellij.polySymbols.js.JsSymbolKinds;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JSPropertyNameCompletionProviderTest {
  private static final String TS_KEY = "typescript.service.powered.property.name.completion";
  private final ProjectImpl project = new ProjectImpl("p", null);

  /** {@code var alpha; var beta; ({ <shorthand property> }); function gamma() {}} in a file of the given name. */
  private JSPropertyImpl property(String fileName) {
    JSFileImpl file = new JSFileImpl(project, fileName);
    file.add(new JSVariableImpl("alpha", null));
    file.add(new JSVariableImpl("beta", null));
    JSPropertyImpl property = file.add(new JSPropertyImpl("x", null, true));
    property.add(new JSReferenceExpressionImpl("x"));
    file.add(new JSFunctionImpl("gamma", null));
    return property;
  }

  @SuppressWarnings("unchecked")
  private static List<String> complete(PsiElement position, CompletionParameters parameters) {
    CompletionProvider<CompletionParameters> provider = (CompletionProvider<CompletionParameters>)
      ExtensionPointName.create("JavaScript.completionProvider").getExtensionList().get(0);
    CompletionResultSet result = new CompletionResultSet(new PlainPrefixMatcher(""));
    provider.addCompletionVariants(parameters, new ProcessingContext(), result);
    return result.getElements().stream().map(LookupElement::getLookupString).toList();
  }

  private static List<String> complete(PsiElement position) {
    return complete(position, new CompletionParameters(position, 0));
  }

  @Test
  void completesShorthandLocalsThenIndexedSymbols() {
    JSPropertyImpl property = property("a.js");
    assertEquals(List.of("alpha", "beta", "alpha", "beta", "gamma"), complete(property.getNameIdentifier()));
  }

  @Test
  void anIncompletePropertyBeforeAnErrorGetsLocalsToo() {
    JSFileImpl file = new JSFileImpl(project, "a.js");
    file.add(new JSVariableImpl("alpha", null));
    JSPropertyImpl incomplete = file.add(new JSPropertyImpl("x", null, false));
    file.add(new com.intellij.psi.impl.source.tree.PsiErrorElementImpl());
    JSPropertyImpl complete = file.add(new JSPropertyImpl("y", null, false));
    file.add(new JSFunctionImpl("gamma", null));
    assertEquals(List.of("alpha", "alpha", "y", "gamma"), complete(incomplete.getNameIdentifier()));
    assertEquals(List.of("alpha", "x", "gamma"), complete(complete.getNameIdentifier()));
  }

  @Test
  void aDialectWithoutShorthandGetsOnlyIndexedSymbols() {
    JSPropertyImpl property = property("a.es5.js");
    assertEquals(List.of("alpha", "beta", "gamma"), complete(property.getNameIdentifier()));
  }

  @Test
  void withTheKeyOnTypeScriptWithoutAServiceAnswerGetsTheOtherVariants() {
    JSPropertyImpl property = property("a.ts");
    Registry.get(TS_KEY).setValue(true);
    try {
      assertEquals(List.of("alpha", "beta", "alpha", "beta", "gamma"), complete(property.getNameIdentifier()));
    }
    finally {
      Registry.get(TS_KEY).setValue(false);
    }
  }

  @Test
  void polySymbolsCompletionStopsIt() {
    JSPropertyImpl property = property("a.js");
    CompletionParameters parameters = new CompletionParameters(property.getNameIdentifier(), 0);
    PolySymbolsCompletionProviderBase.preventFurtherCodeCompletionsFor(parameters, JsSymbolKinds.JS_PROPERTIES);
    assertEquals(List.of(), complete(property.getNameIdentifier(), parameters));
  }

  @Test
  void aReferenceExpressionGoesToTheES6Completion() {
    JSPropertyImpl property = property("a.js");
    PsiElement referenceName = ((JSReferenceExpressionImpl)property.getValue()).add(new com.intellij.psi.impl.source.tree.LeafPsiElement("x"));
    assertEquals(List.of("alpha", "beta"), complete(referenceName));
  }

  @Test
  void theTransformAppliesToTheFinalResultsOnly() {
    JSPropertyImpl property = property("a.js");
    CompletionResultSet result = new CompletionResultSet(new PlainPrefixMatcher(""));
    JSPropertyNameCompletionProvider.calcPropertyNameReferenceVariants(
      property, new CompletionParameters(property.getNameIdentifier(), 0), result,
      elements -> elements.stream().filter(e -> e.getLookupString().equals("gamma")).toList());
    assertEquals(List.of("alpha", "beta", "gamma"), result.getElements().stream().map(LookupElement::getLookupString).toList());
  }
}
