// Stand-in for the IDE host (JavaScript plug-in): a dotted name
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSQualifiedName;

public final class JSQualifiedNameImpl implements JSQualifiedName {
  private final String myQualifiedName;

  private JSQualifiedNameImpl(String qualifiedName) {
    myQualifiedName = qualifiedName;
  }

  public static JSQualifiedName fromQualifiedName(String qualifiedName) {
    return qualifiedName == null ? null : new JSQualifiedNameImpl(qualifiedName);
  }

  @Override
  public String getQualifiedName() {
    return myQualifiedName;
  }

  @Override
  public String getName() {
    return myQualifiedName.substring(myQualifiedName.lastIndexOf('.') + 1);
  }
}
