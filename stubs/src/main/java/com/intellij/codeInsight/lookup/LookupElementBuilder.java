// Stand-in for the IDE host: an immutable lookup item; each with... call gives a changed copy
package com.intellij.codeInsight.lookup;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private final LookupElementRenderer<LookupElement> myRenderer;
  private final LookupElementRenderer<LookupElement> myExpensiveRenderer;

  private LookupElementBuilder(Object object, String lookupString, LookupElementRenderer<LookupElement> renderer,
                               LookupElementRenderer<LookupElement> expensiveRenderer) {
    myObject = object;
    myLookupString = lookupString;
    myRenderer = renderer;
    myExpensiveRenderer = expensiveRenderer;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString, null, null);
  }

  public static LookupElementBuilder create(com.intellij.psi.PsiNamedElement element) {
    return create(element, element.getName());
  }

  public LookupElementBuilder withIcon(javax.swing.Icon icon) {
    return this;
  }

  public LookupElementBuilder withTypeText(String typeText) {
    return this;
  }

  public LookupElementBuilder withCaseSensitivity(boolean caseSensitive) {
    return this;
  }

  public static LookupElementBuilder create(Object object, String lookupString) {
    return new LookupElementBuilder(object, lookupString, null, null);
  }

  public LookupElementBuilder withRenderer(LookupElementRenderer<LookupElement> renderer) {
    return new LookupElementBuilder(myObject, myLookupString, renderer, myExpensiveRenderer);
  }

  public LookupElementBuilder withExpensiveRenderer(LookupElementRenderer<LookupElement> expensiveRenderer) {
    return new LookupElementBuilder(myObject, myLookupString, myRenderer, expensiveRenderer);
  }

  public LookupElementRenderer<LookupElement> getRenderer() {
    return myRenderer;
  }

  public LookupElementRenderer<LookupElement> getExpensiveRenderer() {
    return myExpensiveRenderer;
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  @Override
  public Object getObject() {
    return myObject;
  }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    if (myRenderer != null) {
      myRenderer.renderElement(this, presentation);
    }
    else {
      super.renderElement(presentation);
    }
  }
}
