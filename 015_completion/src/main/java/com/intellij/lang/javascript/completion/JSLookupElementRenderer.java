/*
 * Renders JavaScript completion items in two passes that share doRenderElement and differ only in
 * the tail evaluator they pass. The cheap pass evaluator always returns null, so it sets only
 * name, icon, strikeout for deprecated declarations, and dimming for partial or Object-namespace
 * members. The nested expensive renderer repeats that work and adds type and tail text, computed
 * off the dispatch thread. When an item has no valid PSI element but its object is a collection of
 * pointers, each pointer is evaluated, and type text is shown only if the merged declarations
 * agree.
 */
package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.lang.javascript.documentation.JSDocumentationUtils;
import com.intellij.lang.javascript.index.JSItemPresentation;
import com.intellij.lang.javascript.psi.JSElementBase;
import com.intellij.lang.javascript.psi.JSQualifiedName;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.lang.javascript.psi.resolve.JSResolveUtil;
import com.intellij.model.Pointer;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JSLookupElementRenderer extends LookupElementRenderer<LookupElement> {
  private final String myName;
  private final JSLookupPriority myPriority;
  /**
   * When true, every item is partial-like no matter what namespace its element has.
   */
  private final boolean myPartial;
  private final Icon myIcon;
  private final String myTailPostfix;
  private final @NotNull JSLookupContext myLookupContext;
  /**
   * When true, myName is not written as item text; renderTypeAndTail instead writes the tail into
   * the item text, with one leading "(" and one trailing ")" trimmed.
   */
  private final boolean myParamsOnly;
  /**
   * One expensive renderer per instance, so getExpensiveRenderer returns the same object every
   * time, which the identity checks in applyToBuilderWithIcon and applyToBuilderWithPartial rely
   * on.
   */
  private final LookupElementRenderer<LookupElement> myExpensiveRenderer = new JSLookupElementExpensiveRenderer();

  public JSLookupElementRenderer(String name, @Nullable JSLookupPriority priority, boolean partial, @NotNull JSLookupContext lookupContext) {
    // No custom icon, so the icon comes from the element; no tail postfix and params-only off.
    this(name, priority, partial, null, null, lookupContext, false);
  }

  public JSLookupElementRenderer(String name, @Nullable JSLookupPriority priority, boolean partial, @Nullable Icon icon, @Nullable String tailPostfix, @NotNull JSLookupContext lookupContext,
                                 boolean paramsOnly) {
    myName = name;
    myPriority = priority;
    myPartial = partial;
    myIcon = icon;
    myTailPostfix = tailPostfix;
    myLookupContext = lookupContext;
    myParamsOnly = paramsOnly;
  }

  public @NotNull LookupElementBuilder applyToBuilder(@NotNull LookupElementBuilder builder) {
    return builder.withRenderer(this).withExpensiveRenderer(getExpensiveRenderer());
  }

  public void renderElement(LookupElement element, LookupElementPresentation presentation) {
    // The evaluator yields nothing, so no type text is computed here; the merged-collection path
    // still writes the bare tail postfix.
    doRenderElement(element, presentation, (x, y) -> null);
  }

  private void doRenderElement(LookupElement element, LookupElementPresentation presentation,
                               @NotNull BiFunction<@Nullable LookupElement, @NotNull PsiElement, JSLookupUtilImpl.@Nullable TypeAndTail> tailEvaluator) {
    if (presentation instanceof JSLookupUtilImpl.BoldCheckingLookupElementPresentation) {
      return;
    }
    // An element that is no longer valid counts as absent, which routes rendering to the
    // merged-collection branch below.
    final PsiElement value = getValidElement(element);
    if (!myParamsOnly) {
      presentation.setItemText(myName);
    }
    final Icon icon = myIcon != null ? myIcon : JSLookupUtilImpl.getLookupElementIcon(value);
    presentation.setIcon(icon);
    presentation.setStrikeout(JSDocumentationUtils.isDeprecated(value));
    final boolean isPartialLike = isPartialOrObjectMember(value);
    // In unit tests boldness alone marks partial-like items: non-partial items are bold, and the
    // colour and icon changes below are skipped.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      presentation.setItemTextBold(!isPartialLike);
    }
    else if (isPartialLike && icon != null) {
      // Alpha 150 of 255 keeps about 59% of the foreground's opacity, dimming partial-like items.
      Color color = UIUtil.toAlpha(presentation.getItemTextForeground(), 150);
      presentation.setItemTextForeground(color);

      // The partial icon service needs a project, so without a valid element the original icon is
      // kept.
      final JSPartialIconService service = value == null ? null : JSPartialIconService.getInstance(value.getProject());
      presentation.setIcon(service != null ? service.getPartialIcon(icon) : icon);
    }

    if (value != null) {
      final var data = tailEvaluator.apply(element, value);
      if (data != null) {
        renderTypeAndTail(this, presentation, data, value, isPartialLike);
      }
    }
    else  {
      Object object = element.getObject();
      // Entries that are not Pointer instances, stale pointers, invalid elements and elements
      // whose evaluator returns null are all dropped from the merged set.
      if (object instanceof Collection<?>) {
        List<Pair<PsiElement, JSLookupUtilImpl.TypeAndTail>> data = ContainerUtil.mapNotNull(
          (Collection<?>)object, ptr -> {
            if (!(ptr instanceof Pointer)) return null;
            PsiElement mergedElement = ObjectUtils.tryCast(((Pointer<?>)ptr).dereference(), PsiElement.class);
            if (mergedElement != null && mergedElement.isValid()) {
              JSLookupUtilImpl.TypeAndTail typeAndTail = tailEvaluator.apply(null, mergedElement);
              if (typeAndTail == null) return null;
              return Pair.create(mergedElement, typeAndTail);
            } else {
              return null;
            }
          });
        // A single survivor is rendered as if it were the element itself, with location and
        // postfix, and the bare postfix below is skipped.
        if (data.size() == 1) {
          renderTypeAndTail(this, presentation, data.get(0).second, data.get(0).first, isPartialLike);
          return;
        } else if (!data.isEmpty()) {
          // With several survivors, type text is set only when their non-null type texts collapse
          // to one value: two declarations typed string show string, while string and number show
          // nothing.
          Set<String> types = ContainerUtil.map2SetNotNull(data, pair -> pair.second.typeText);
          if (types.size() == 1) {
            presentation.setTypeText(ContainerUtil.getFirstItem(types));
          }
        }
      }
      // Unless a single declaration was rendered above, the merged path ends with the bare tail
      // postfix, which may be null.
      presentation.setTailText(myTailPostfix, false);
    }
  }

  /**
   * True when the renderer was built partial, or when the element is a JSElementBase whose
   * namespace qualified name is exactly Object; any other element, or null, gives false.
   */
  private boolean isPartialOrObjectMember(@Nullable PsiElement value) {
    if (myPartial) {
      return true;
    } else if (!(value instanceof JSElementBase)) {
      return false;
    } else {
      JSQualifiedName namespace = ((JSElementBase)value).getNamespace();
      var name = namespace == null ? null : namespace.getQualifiedName();
      return "Object".equals(name);
    }
  }

  /**
   * Null tail text and postfix become empty; the location is appended after a space only when it
   * is non-empty and the item is partial-like or shouldShowLocation allows it. Example: tail "(a,
   * b)", no postfix and an empty location give "(a, b)" as tail text, or "a, b" as item text in
   * params-only mode.
   */
  public static void renderTypeAndTail(
    @NotNull JSLookupElementRenderer renderer,
    @NotNull LookupElementPresentation presentation,
    @NotNull JSLookupUtilImpl.TypeAndTail data,
    @Nullable PsiElement element,
    boolean isPartialLike
  ) {
    presentation.setTypeText(data.typeText);

    final String location = (isPartialLike || shouldShowLocation(element))
                            && !StringUtil.isEmpty(data.location) ? " " + data.location : "";
    final String tail = StringUtil.notNullize(data.tailText) + StringUtil.notNullize(renderer.myTailPostfix) + location;
    if (renderer.myParamsOnly) {
      presentation.setItemText(
        StringUtil.trimEnd(StringUtil.trimStart(tail, "("), ")")
      );
    }
    else {
      presentation.setTailText(tail, false);
    }
  }

  private static boolean shouldShowLocation(@Nullable PsiElement element) {
    // Local variables and parameters never show a location; a null element does, and otherwise the
    // location is hidden when JSResolveUtil.findParent yields a JSClass.
    if (JSItemPresentation.isLocalVariable(element) || JSItemPresentation.isLocalParameter(element)) return false;
    if (element == null) return true;

    PsiElement parent = JSResolveUtil.findParent(element);
    return !(parent instanceof JSClass); // no location for class members
  }

  /**
   * Returns the lookup element's PSI element only while it is still valid, otherwise null.
   */
  public static @Nullable PsiElement getValidElement(@NotNull LookupElement element) {
    PsiElement value = element.getPsiElement();
    if (value != null && !value.isValid()) {
      value = null;
    }
    return value;
  }

  public @NotNull LookupElementBuilder applyToBuilderWithIcon(@NotNull LookupElementBuilder builder, @NotNull Icon icon) {
    // Returns the builder unchanged when it already carries this renderer pair and the same icon,
    // all compared by identity; otherwise a copy differing only in the icon is attached.
    if (icon == myIcon && builder.getRenderer() == this && builder.getExpensiveRenderer() == getExpensiveRenderer()) return builder;
    final JSLookupElementRenderer renderer = new JSLookupElementRenderer(myName, myPriority, myPartial, icon, myTailPostfix, myLookupContext, myParamsOnly);
    return renderer.applyToBuilder(builder);
  }

  public @NotNull LookupElementBuilder applyToBuilderWithPartial(@NotNull LookupElementBuilder builder, boolean partial) {
    // Same identity shortcut as applyToBuilderWithIcon; otherwise a copy differing only in the
    // partial flag is attached.
    if (partial == myPartial && builder.getRenderer() == this && builder.getExpensiveRenderer() == getExpensiveRenderer()) return builder;

    final JSLookupElementRenderer renderer = new JSLookupElementRenderer(myName, myPriority, partial, myIcon, myTailPostfix, myLookupContext, myParamsOnly);
    return renderer.applyToBuilder(builder);
  }

  public @NotNull LookupElementRenderer<LookupElement> getExpensiveRenderer() {
    return myExpensiveRenderer;
  }


  /**
   * Non-static, so it reads the outer renderer's lookup context and reuses its doRenderElement.
   */
  public class JSLookupElementExpensiveRenderer extends LookupElementRenderer<LookupElement> {
    @Override
    public void renderElement(LookupElement element, LookupElementPresentation presentation) {
      doRenderElement(element, presentation, this::computeTypeAndTail);
    }

    final @Nullable JSLookupUtilImpl.TypeAndTail computeTypeAndTail(@Nullable LookupElement lookupElement, @NotNull PsiElement element) {
      // Cancellation is checked first; an invalid element or dumb mode, when indexes are not
      // ready, yields null so no type or tail is shown, and the assertion fails if this runs on
      // the dispatch thread.
      ProgressManager.checkCanceled();
      if (!element.isValid() || DumbService.isDumb(element.getProject())) return null;
      ApplicationManager.getApplication().assertIsNonDispatchThread();
      return doComputeTypeAndTail(lookupElement, element);
    }

    @Nullable JSLookupUtilImpl.TypeAndTail doComputeTypeAndTail(@Nullable LookupElement lookupElement, @NotNull PsiElement element) {
      return JSLookupUtilImpl.getTypeAndTailTexts(lookupElement, element, myLookupContext);
    }
  }
}
