// Stand-in for the IDE host (JavaScript plug-in): a type known by its name
package com.intellij.lang.javascript.psi.types;

import com.intellij.lang.javascript.psi.JSType;

public class JSNamedType implements JSType {
  private final String myName;

  public JSNamedType(String name) {
    myName = name;
  }

  @Override
  public String getTypeText() {
    return myName;
  }
}
