package com.intellij.lang.javascript.completion;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.impl.JSClassImpl;
import com.intellij.lang.javascript.psi.impl.JSFileImpl;
import com.intellij.lang.javascript.psi.impl.JSFunctionImpl;
import com.intellij.lang.javascript.psi.impl.JSParameterImpl;
import com.intellij.lang.javascript.psi.impl.JSVariableImpl;
import com.intellij.lang.javascript.psi.types.JSNamedType;
import com.intellij.model.Pointer;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JSLookupElementRendererTest {
  private final ProjectImpl project = new ProjectImpl("p", null);
  private final JSFileImpl lib = new JSFileImpl(project, "lib.js");
  private final JSFileImpl here = new JSFileImpl(project, "a.js");
  private final JSLookupContext context = new JSLookupContext(here.add(new JSVariableImpl("place", null)));

  private static LookupElementPresentation renderBoth(LookupElementBuilder builder) {
    LookupElementPresentation presentation = new LookupElementPresentation();
    builder.renderElement(presentation);
    builder.getExpensiveRenderer().renderElement(builder, presentation);
    return presentation;
  }

  @Test
  void rendersNameIconStrikeoutTypeAndLocation() {
    lib.add(new PsiCommentImpl("/** @deprecated */"));
    JSVariableImpl alpha = lib.add(new JSVariableImpl("alpha", new JSNamedType("number")));
    JSLookupElementRenderer renderer = new JSLookupElementRenderer("alpha", JSLookupPriority.NORMAL, false, context);
    LookupElementBuilder builder = renderer.applyToBuilder(LookupElementBuilder.create(alpha, "alpha"));

    LookupElementPresentation cheap = new LookupElementPresentation();
    builder.renderElement(cheap);
    assertEquals("alpha", cheap.getItemText());
    assertSame(AllIcons.Nodes.Variable, cheap.getIcon());
    assertTrue(cheap.isStrikeout());
    assertNull(cheap.getTypeText());

    LookupElementPresentation full = renderBoth(builder);
    assertEquals("number", full.getTypeText());
    assertEquals(" lib.js", full.getTailText());
  }

  @Test
  void objectMembersAreDimmedWithAPartialIconAndShowTheirLocation() {
    JSClassImpl object = lib.add(new JSClassImpl("Object"));
    JSFunctionImpl method = object.add(new JSFunctionImpl("hasOwnProperty", new JSNamedType("boolean")));
    method.add(new JSParameterImpl("key", new JSNamedType("string")));
    JSLookupElementRenderer renderer = new JSLookupElementRenderer("hasOwnProperty", null, false, null, "!", context, false);

    LookupElementPresentation presentation = renderBoth(renderer.applyToBuilder(LookupElementBuilder.create(method, "hasOwnProperty")));
    assertEquals(150, presentation.getItemTextForeground().getAlpha());
    assertNotSame(AllIcons.Nodes.Function, presentation.getIcon());
    assertEquals("(key: string)! lib.js", presentation.getTailText());
    assertEquals("boolean", presentation.getTypeText());

    JSClassImpl other = lib.add(new JSClassImpl("Other"));
    JSFunctionImpl member = other.add(new JSFunctionImpl("run", null));
    LookupElementPresentation memberPresentation = renderBoth(
      new JSLookupElementRenderer("run", null, false, context).applyToBuilder(LookupElementBuilder.create(member, "run")));
    assertEquals("()", memberPresentation.getTailText());
    assertSame(AllIcons.Nodes.Function, memberPresentation.getIcon());
  }

  @Test
  void inUnitTestModeBoldnessMarksNonPartialItemsInsteadOfDimming() {
    JSVariableImpl alpha = lib.add(new JSVariableImpl("alpha", null));
    System.setProperty("idea.is.unit.test", "true");
    try {
      LookupElementPresentation plain = new LookupElementPresentation();
      new JSLookupElementRenderer("alpha", null, false, context).renderElement(LookupElementBuilder.create(alpha, "alpha"), plain);
      assertTrue(plain.isItemTextBold());

      LookupElementPresentation partial = new LookupElementPresentation();
      new JSLookupElementRenderer("alpha", null, true, context).renderElement(LookupElementBuilder.create(alpha, "alpha"), partial);
      assertFalse(partial.isItemTextBold());
      assertEquals(255, partial.getItemTextForeground().getAlpha());
      assertSame(AllIcons.Nodes.Variable, partial.getIcon());
    }
    finally {
      System.clearProperty("idea.is.unit.test");
    }
  }

  @Test
  void paramsOnlyShowsTheParametersAsItemText() {
    JSFunctionImpl f = here.add(new JSFunctionImpl("f", null));
    f.add(new JSParameterImpl("a", null));
    f.add(new JSParameterImpl("b", null));
    JSLookupElementRenderer renderer = new JSLookupElementRenderer("f", null, false, null, null, context, true);
    assertEquals("a, b", renderBoth(renderer.applyToBuilder(LookupElementBuilder.create(f, "f"))).getItemText());
  }

  @Test
  void mergedDeclarationsShowTheirSharedTypeAndTheTailPostfix() {
    JSVariableImpl first = lib.add(new JSVariableImpl("v", new JSNamedType("number")));
    JSVariableImpl second = here.add(new JSVariableImpl("v", new JSNamedType("number")));
    JSVariableImpl stale = here.add(new JSVariableImpl("v", new JSNamedType("string")));
    stale.invalidate();
    JSLookupElementRenderer renderer = new JSLookupElementRenderer("v", null, false, null, "?", context, false);
    List<Object> pointers = List.of(Pointer.hardPointer(first), Pointer.hardPointer(second), Pointer.hardPointer(stale), "not a pointer");

    LookupElementPresentation presentation = renderBoth(renderer.applyToBuilder(LookupElementBuilder.create(pointers, "v")));
    assertEquals("number", presentation.getTypeText());
    assertEquals("?", presentation.getTailText());

    JSVariableImpl differing = here.add(new JSVariableImpl("v", new JSNamedType("string")));
    LookupElementPresentation mixed = renderBoth(renderer.applyToBuilder(
      LookupElementBuilder.create(List.of(Pointer.hardPointer(first), Pointer.hardPointer(differing)), "v")));
    assertNull(mixed.getTypeText());

    LookupElementPresentation single = renderBoth(renderer.applyToBuilder(LookupElementBuilder.create(List.of(Pointer.hardPointer(first)), "v")));
    assertEquals("number", single.getTypeText());
    assertEquals("? lib.js", single.getTailText());
  }

  @Test
  void invalidElementsAndDumbModeGiveNoTypeText() {
    JSVariableImpl gone = lib.add(new JSVariableImpl("gone", new JSNamedType("number")));
    gone.invalidate();
    LookupElementBuilder builder = LookupElementBuilder.create(gone, "gone");
    assertNull(JSLookupElementRenderer.getValidElement(builder));

    JSVariableImpl alpha = lib.add(new JSVariableImpl("alpha", new JSNamedType("number")));
    DumbService.getInstance(project).setDumb(true);
    try {
      LookupElementPresentation presentation = renderBoth(
        new JSLookupElementRenderer("alpha", null, false, context).applyToBuilder(LookupElementBuilder.create(alpha, "alpha")));
      assertNull(presentation.getTypeText());
      assertEquals("alpha", presentation.getItemText());
    }
    finally {
      DumbService.getInstance(project).setDumb(false);
    }

    LookupElementPresentation bold = new JSLookupUtilImpl.BoldCheckingLookupElementPresentation();
    new JSLookupElementRenderer("alpha", null, false, context).renderElement(LookupElementBuilder.create(alpha, "alpha"), bold);
    assertNull(bold.getItemText());
  }

  @Test
  void copyHelpersKeepTheBuilderWhenNothingChanges() {
    JSVariableImpl alpha = lib.add(new JSVariableImpl("alpha", null));
    JSLookupElementRenderer renderer = new JSLookupElementRenderer("alpha", null, false, AllIcons.Nodes.Property, null, context, false);
    LookupElementBuilder builder = renderer.applyToBuilder(LookupElementBuilder.create(alpha, "alpha"));

    assertSame(builder, renderer.applyToBuilderWithIcon(builder, AllIcons.Nodes.Property));
    assertSame(builder, renderer.applyToBuilderWithPartial(builder, false));

    LookupElementBuilder withIcon = renderer.applyToBuilderWithIcon(builder, AllIcons.Nodes.Class);
    assertNotSame(builder, withIcon);
    LookupElementPresentation presentation = new LookupElementPresentation();
    withIcon.renderElement(presentation);
    assertSame(AllIcons.Nodes.Class, presentation.getIcon());

    LookupElementPresentation partial = new LookupElementPresentation();
    renderer.applyToBuilderWithPartial(builder, true).renderElement(partial);
    assertEquals(150, partial.getItemTextForeground().getAlpha());
  }
}
