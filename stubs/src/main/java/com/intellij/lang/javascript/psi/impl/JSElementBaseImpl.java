// Stand-in for the IDE host (JavaScript plug-in): a named declaration; its namespace is the class it is declared in
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSElementBase;
import com.intellij.lang.javascript.psi.JSQualifiedName;
import com.intellij.lang.javascript.psi.JSType;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

public abstract class JSElementBaseImpl extends PsiElementBase implements JSElementBase {
  private final String myName;
  private final JSType myType;

  protected JSElementBaseImpl(String name, JSType type) {
    myName = name;
    myType = type;
    add(new LeafPsiElement(name));
  }

  @Override
  public String getName() {
    return myName;
  }

  public JSType getJSType() {
    return myType;
  }

  @Override
  public JSQualifiedName getNamespace() {
    return getParent() instanceof JSClass owner ? JSQualifiedNameImpl.fromQualifiedName(owner.getName()) : null;
  }
}
