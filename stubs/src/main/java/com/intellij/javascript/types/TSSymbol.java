// Stand-in for the IDE host (JavaScript plug-in): a symbol reported by the TypeScript service
package com.intellij.javascript.types;

public class TSSymbol {
  private final String myName;
  private final String myTypeText;

  public TSSymbol(String name, String typeText) {
    myName = name;
    myTypeText = typeText;
  }

  public String getName() {
    return myName;
  }

  public String getTypeText() {
    return myTypeText;
  }
}
