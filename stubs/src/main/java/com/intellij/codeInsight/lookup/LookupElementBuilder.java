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

  private javax.swing.Icon myIcon;
  private String myTypeText;
  private boolean myCaseSensitive = true;

  public static LookupElementBuilder create(com.intellij.psi.PsiNamedElement element) {
    return create(element, element.getName());
  }

  private LookupElementBuilder copy() {
    LookupElementBuilder b = new LookupElementBuilder(myObject, myLookupString, myRenderer, myExpensiveRenderer);
    b.myIcon = myIcon;
    b.myTypeText = myTypeText;
    b.myCaseSensitive = myCaseSensitive;
    return b;
  }

  public LookupElementBuilder withIcon(javax.swing.Icon icon) {
    LookupElementBuilder b = copy();
    b.myIcon = icon;
    return b;
  }

  public LookupElementBuilder withTypeText(String typeText) {
    LookupElementBuilder b = copy();
    b.myTypeText = typeText;
    return b;
  }

  public LookupElementBuilder withCaseSensitivity(boolean caseSensitive) {
    LookupElementBuilder b = copy();
    b.myCaseSensitive = caseSensitive;
    return b;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public boolean isCaseSensitive() {
    return myCaseSensitive;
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
