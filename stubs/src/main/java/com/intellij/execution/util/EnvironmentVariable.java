// Stand-in for the IDE host: a named environment variable
package com.intellij.execution.util;

public class EnvironmentVariable {
  private final String myName;
  private final String myValue;
  private final boolean myIsPredefined;

  public EnvironmentVariable(String name, String value, boolean isPredefined) {
    myName = name;
    myValue = value;
    myIsPredefined = isPredefined;
  }

  public String getName() {
    return myName;
  }

  public String getValue() {
    return myValue;
  }

  public boolean isPredefined() {
    return myIsPredefined;
  }
}
