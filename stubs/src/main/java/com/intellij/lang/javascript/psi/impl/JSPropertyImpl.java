// Stand-in for the IDE host (JavaScript plug-in): a property of an object literal; its name is referenced through a
// JSPropertyNameReference
package com.intellij.lang.javascript.psi.impl;

import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.JSExpression;
import com.intellij.lang.javascript.psi.JSProperty;
import com.intellij.lang.javascript.psi.JSType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import java.util.Arrays;
import javax.swing.Icon;

public class JSPropertyImpl extends JSElementBaseImpl implements JSProperty {
  private final boolean myShorthanded;

  public JSPropertyImpl(String name, JSType type, boolean shorthanded) {
    super(name, type);
    myShorthanded = shorthanded;
  }

  @Override
  public boolean isShorthanded() {
    return myShorthanded;
  }

  @Override
  public JSExpression getValue() {
    return (JSExpression)Arrays.stream(getChildren()).filter(JSExpression.class::isInstance).findFirst().orElse(null);
  }

  @Override
  public PsiElement getNameIdentifier() {
    return getChildren()[0];
  }

  @Override
  public PsiReference[] getReferences() {
    return new PsiReference[]{new JSPropertyNameReference(this)};
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Property;
  }
}
