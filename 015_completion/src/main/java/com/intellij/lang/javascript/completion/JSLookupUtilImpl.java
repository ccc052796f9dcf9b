package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.javascript.types.TSSymbol;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSType;
import com.intellij.lang.javascript.psi.JSTypeOwner;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.Arrays;
import java.util.stream.Collectors;
import javax.swing.Icon;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lookup items of JavaScript completion: their icons, type and tail texts, and items for TypeScript service symbols.
 */
public final class JSLookupUtilImpl {
  private JSLookupUtilImpl() {
  }

  /** Type text, tail text (a function's parameters) and location (the declaring file, when it is another file). */
  public static final class TypeAndTail {
    public final @Nullable String typeText;
    public final @Nullable String tailText;
    public final @Nullable String location;

    public TypeAndTail(@Nullable String typeText, @Nullable String tailText, @Nullable String location) {
      this.typeText = typeText;
      this.tailText = tailText;
      this.location = location;
    }
  }

  /** A presentation used only to find out whether an item would be bold; renderers leave it untouched. */
  public static class BoldCheckingLookupElementPresentation extends LookupElementPresentation {
  }

  public static @Nullable Icon getLookupElementIcon(@Nullable PsiElement element) {
    return element == null ? null : element.getIcon(0);
  }

  public static @Nullable TypeAndTail getTypeAndTailTexts(@Nullable LookupElement lookupElement,
                                                          @NotNull PsiElement element,
                                                          @NotNull JSLookupContext context) {
    JSType type = element instanceof JSTypeOwner owner ? owner.getJSType() : null;
    String typeText = type == null ? null : type.getTypeText();
    String tailText = null;
    if (element instanceof JSFunction function) {
      tailText = Arrays.stream(function.getParameters()).map(JSLookupUtilImpl::parameterText).collect(Collectors.joining(", ", "(", ")"));
    }
    PsiFile file = element.getContainingFile();
    String location = file != null && file != context.getPlaceFile() ? file.getName() : null;
    if (typeText == null && tailText == null && location == null) return null;
    return new TypeAndTail(typeText, tailText, location);
  }

  private static String parameterText(JSParameter parameter) {
    JSType type = parameter.getJSType();
    return type == null ? parameter.getName() : parameter.getName() + ": " + type.getTypeText();
  }

  public static @Nullable LookupElement createLookupItemForTSSymbol(@NotNull TSSymbol symbol) {
    if (StringUtil.isEmpty(symbol.getName())) return null;
    LookupElementBuilder builder = LookupElementBuilder.create(symbol, symbol.getName());
    return new JSLookupElementRenderer(symbol.getName(), JSLookupPriority.NORMAL, false, new JSLookupContext(null)).applyToBuilder(builder);
  }
}
