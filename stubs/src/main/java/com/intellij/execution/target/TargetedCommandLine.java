// Stand-in for the IDE host: a command line built for a target environment
package com.intellij.execution.target;

import java.nio.charset.Charset;
import java.util.List;

public class TargetedCommandLine {
  private final List<String> myCommand;
  private final Charset myCharset;

  public TargetedCommandLine(List<String> command, Charset charset) {
    myCommand = List.copyOf(command);
    myCharset = charset;
  }

  public List<String> getCommandLineList() {
    return myCommand;
  }

  public String getCommandPresentation(TargetEnvironment environment) {
    return String.join(" ", myCommand);
  }

  public Charset getCharset() {
    return myCharset;
  }
}
