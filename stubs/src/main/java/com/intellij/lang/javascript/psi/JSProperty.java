// Stand-in for the IDE host (JavaScript plug-in): a property of an object literal
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public interface JSProperty extends JSElementBase, JSTypeOwner {
  boolean isShorthanded();

  JSExpression getValue();

  PsiElement getNameIdentifier();
}
