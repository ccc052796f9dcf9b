/*
 * Supplies property-name completion for JavaScript and TypeScript object literals. addCompletions
 * stops when the poly-symbols framework prevents further JS property completion, sends positions
 * under a reference expression to the ES6 property provider, and otherwise routes each
 * JSPropertyNameReference to calcPropertyNameReferenceVariants. That method fills one
 * VariantsProcessor in stages: TypeScript service symbols when a registry flag is on, ending there
 * if the service answers; then preceding local declarations for shorthand properties when the
 * expected type offers no property names; then indexed symbols; and finally the processor's
 * collected results, optionally transformed by the caller.
 */
package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.javascript.types.TSSymbol;
import com.intellij.lang.ecmascript6.completion.ES6PropertyCompletionProvider;
import com.intellij.lang.javascript.DialectDetector;
import com.intellij.lang.javascript.DialectOptionHolder;
import com.intellij.lang.javascript.dialects.JSLanguageFeature;
import com.intellij.lang.javascript.psi.JSProperty;
import com.intellij.lang.javascript.psi.JSRecordType;
import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.lang.javascript.psi.impl.JSPropertyNameReference;
import com.intellij.lang.javascript.psi.impl.JSReferenceExpressionImpl;
import com.intellij.lang.javascript.psi.resolve.CompletionResultSink;
import com.intellij.lang.javascript.psi.resolve.SinkResolveProcessor;
import com.intellij.lang.javascript.psi.resolve.VariantsProcessor;
import com.intellij.lang.typescript.resolve.TypeScriptCompilerEvaluationFacade;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.polySymbols.PolySymbolQualifiedKind;
import com.intellij.polySymbols.completion.PolySymbolsCompletionProviderBase;
import com.intellij.polySymbols.js.JsSymbolKinds;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JSPropertyNameCompletionProvider extends CompletionProvider<CompletionParameters> {
  @Override
  protected void addCompletions(@NotNull CompletionParameters parameters,
                                @NotNull ProcessingContext context,
                                @NotNull CompletionResultSet result) {
    if (PolySymbolsCompletionProviderBase.isFurtherCodeCompletionPreventedFor(parameters,
                                                                              new PolySymbolQualifiedKind[]{JsSymbolKinds.JS_PROPERTIES})) {
      return;
    }

    final PsiElement position = parameters.getPosition();

    final PsiElement parent = position.getParent();

    // Positions whose parent is a reference expression are handled wholly by the ES6 provider; the
    // property-name path below never runs for them.
    if (parent instanceof JSReferenceExpression) {
      ES6PropertyCompletionProvider.addCompletions(parameters, result);
      return;
    }
    JSCompletionUtil.addCompletions(parameters, result, JSPropertyNameReference.class, JSPropertyNameCompletionProvider::addVariants);
  }

  private static void addVariants(@NotNull JSPropertyNameReference reference,
                                  @NotNull CompletionParameters completionParameters,
                                  @NotNull CompletionResultSet resultSet) {
    // A null transformer keeps the processor's final results as they are.
    calcPropertyNameReferenceVariants(
      reference.getElement(),
      completionParameters,
      resultSet,
      null
    );
  }

  public static void calcPropertyNameReferenceVariants(
      @NotNull JSProperty property,
      @NotNull CompletionParameters parameters,
      @NotNull CompletionResultSet resultSet,
      @Nullable Function<? super Collection<? extends LookupElement>, ? extends Collection<? extends LookupElement>> transformResults
  ) {
    // Every stage below feeds this one processor, which also supplies the expected type info
    // checked for the shorthand stage.
    final VariantsProcessor processor = new VariantsProcessor(property.getContainingFile(), property, false, parameters, resultSet);
    // The service path needs both a TypeScript dialect and the registry flag; a null symbol list
    // falls through to the stages below, while any non-null list, even an empty one, ends
    // completion here.
    if (DialectDetector.isTypeScript(property) && Registry.is("typescript.service.powered.property.name.completion")) {
      // The parent in the completion copy is mapped back to the original file, which the service
      // queries at the caret offset.
      PsiElement nameElement = CompletionUtil.getOriginalElement(property.getParent());
      if (nameElement != null) {
        int offset = parameters.getOffset();
        TypeScriptCompilerEvaluationFacade facade = property.getProject().getService(TypeScriptCompilerEvaluationFacade.class);
        // Symbols that cannot be turned into lookup items are skipped by mapNotNull.
        List<TSSymbol> symbols = facade.getCompletionSymbolsFromService(nameElement, offset);
        if (symbols != null) {
          List<LookupElement> elements = ContainerUtil.mapNotNull(symbols, JSLookupUtilImpl::createLookupItemForTSSymbol);
          processor.populateCompletionList(elements, true, resultSet);
          return;
        }
      }
    }

    PsiElement shorthandedPropertyContext = getShorthandedPropertyContext(property);
    // Local names are offered only when the type info has no explicit namespace, no record type
    // with any property, and a shorthand context exists; a literal typed by a record with members
    // therefore gets no local names.
    if (!processor.getTypeInfo().hasExplicitNamespace()
        && !ContainerUtil.exists(processor.getTypeInfo().getRecordTypes(), recordType -> ((JSRecordType)recordType).hasProperties())
        && shorthandedPropertyContext != null) {

      // Add local variable names, that precedes the object literal expression, because object literal is like local var declaration  {field1, field2}
      CompletionResultSink sink = new CompletionResultSink(shorthandedPropertyContext, resultSet.getPrefixMatcher());
      final var localProcessor = new SinkResolveProcessor<>(sink);
      // Local declarations visible from the shorthand context are gathered into the sink, which
      // filters them with the current prefix matcher.
      JSReferenceExpressionImpl.doProcessLocalDeclarations(shorthandedPropertyContext, null, localProcessor, false, true, null);
      processor.populateCompletionList(sink.getResultsAsObjects(), true, resultSet);
    }

    // A false result from the indexed-symbol pass ends completion before the final results are
    // added.
    if (!JSSymbolCompletionUtil.processIndexedSymbols(property, processor, resultSet, null)) {
      return;
    }

    final Collection<? extends LookupElement> finalResults = processor.getFinalResults();
    // The caller's transformer, when given, sees all collected final results at once and may
    // replace or filter them.
    processor.populateCompletionList(transformResults == null ? finalResults : transformResults.apply(finalResults), false, resultSet);
  }

  /**
   * Returns the scope for local names: the reference value of a shorthand property such as {foo},
   * or the name identifier when an error element directly follows the property; null when the
   * dialect lacks shorthand property names or neither case holds.
   */
  private static @Nullable PsiElement getShorthandedPropertyContext(@NotNull JSProperty property) {
    final DialectOptionHolder dialect = DialectDetector.dialectOfElement(property);
    if (dialect == null || !dialect.hasFeature(JSLanguageFeature.SHORTHAND_PROPERTY_NAMES)) return null;
    if (property.isShorthanded() && property.getValue() instanceof JSReferenceExpression) {
      return property.getValue();
    }
    else if (property.getNextSibling() instanceof PsiErrorElement) {
      return property.getNameIdentifier();
    }
    else return null;
  }
}
