// Stand-in for the IDE host: builds a command line for a target environment
package com.intellij.execution.target;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TargetedCommandLineBuilder {
  private String myExePath;
  private final List<String> myParameters = new ArrayList<>();

  public void setExePath(String exePath) {
    myExePath = exePath;
  }

  public void addParameter(String parameter) {
    myParameters.add(parameter);
  }

  public void addParameters(List<String> parameters) {
    myParameters.addAll(parameters);
  }

  public TargetedCommandLine build() {
    List<String> command = new ArrayList<>();
    command.add(myExePath);
    command.addAll(myParameters);
    return new TargetedCommandLine(command, Charset.defaultCharset());
  }
}
