// Stand-in for the IDE host: a script or program that starts or stops a local server
package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.OSProcessHandler;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ExecutableObject {
  private final List<String> myCommand;

  public ExecutableObject(List<String> command) {
    myCommand = List.copyOf(command);
  }

  public String getDisplayString() {
    return String.join(" ", myCommand);
  }

  public OSProcessHandler createProcessHandler(String workingDirectory, Map<String, String> envVariables) throws ExecutionException {
    ProcessBuilder builder = new ProcessBuilder(myCommand);
    if (workingDirectory != null) builder.directory(new File(workingDirectory));
    builder.environment().putAll(envVariables);
    try {
      return new OSProcessHandler(builder.start(), getDisplayString());
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
  }
}
