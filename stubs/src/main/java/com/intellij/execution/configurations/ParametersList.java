// Stand-in for the IDE host: a list of command line parameters
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public class ParametersList {
  private final List<String> myParameters = new ArrayList<>();

  public void add(String parameter) {
    myParameters.add(parameter);
  }

  public List<String> getList() {
    return new ArrayList<>(myParameters);
  }

  public String getParametersString() {
    return String.join(" ", myParameters);
  }
}
