// Stand-in for the IDE host (JavaScript plug-in): the reference of a property's name
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSProperty;
import com.intellij.psi.PsiReference;

public class JSPropertyNameReference implements PsiReference {
  private final JSProperty myProperty;

  public JSPropertyNameReference(JSProperty property) {
    myProperty = property;
  }

  @Override
  public JSProperty getElement() {
    return myProperty;
  }
}
