// Stand-in for the IDE host: a command line with its environment and work directory; starts the process.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private final List<String> command;
  private final Map<String, String> environment = new LinkedHashMap<>();
  private File workDirectory;
  private boolean redirectErrorStream;

  public GeneralCommandLine(List<String> command) {
    this.command = command;
  }

  public GeneralCommandLine withEnvironment(String key, String value) {
    environment.put(key, value);
    return this;
  }

  public GeneralCommandLine withWorkDirectory(File workDirectory) {
    this.workDirectory = workDirectory;
    return this;
  }

  public GeneralCommandLine withRedirectErrorStream(boolean redirect) {
    this.redirectErrorStream = redirect;
    return this;
  }

  public Process createProcess() throws ExecutionException {
    ProcessBuilder builder = new ProcessBuilder(command);
    builder.environment().putAll(environment);
    if (workDirectory != null) builder.directory(workDirectory);
    builder.redirectErrorStream(redirectErrorStream);
    try {
      return builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException(e.getMessage(), e);
    }
  }
}
