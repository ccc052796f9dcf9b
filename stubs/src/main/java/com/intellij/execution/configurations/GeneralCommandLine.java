// Stand-in for the IDE host: a command line with its environment and work directory; starts the process.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private String exePath;
  private final List<String> parameters = new ArrayList<>();
  private final Map<String, String> environment = new LinkedHashMap<>();
  private File workDirectory;
  private boolean redirectErrorStream;

  public GeneralCommandLine(String... command) {
    this(Arrays.asList(command));
  }

  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) {
      exePath = command.get(0);
      parameters.addAll(command.subList(1, command.size()));
    }
  }

  public String getExePath() {
    return exePath;
  }

  public List<String> getParameters() {
    return parameters;
  }

  public Map<String, String> getEnvironment() {
    return environment;
  }

  public GeneralCommandLine withEnvironment(String key, String value) {
    environment.put(key, value);
    return this;
  }

  public GeneralCommandLine withEnvironment(Map<String, String> values) {
    if (values != null) environment.putAll(values);
    return this;
  }

  public File getWorkDirectory() {
    return workDirectory;
  }

  public GeneralCommandLine withWorkDirectory(File workDirectory) {
    this.workDirectory = workDirectory;
    return this;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    return withWorkDirectory(path == null ? null : new File(path));
  }

  public boolean isRedirectErrorStream() {
    return redirectErrorStream;
  }

  public GeneralCommandLine withRedirectErrorStream(boolean redirect) {
    this.redirectErrorStream = redirect;
    return this;
  }

  /** The executable followed by the parameters. */
  public List<String> getCommandLineList(String exeName) {
    List<String> result = new ArrayList<>();
    result.add(exeName != null ? exeName : exePath);
    result.addAll(parameters);
    return result;
  }

  public String getCommandLineString() {
    return String.join(" ", getCommandLineList(null));
  }

  public Process createProcess() throws ExecutionException {
    ProcessBuilder builder = new ProcessBuilder(getCommandLineList(null));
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

  @Override
  public String toString() {
    return getCommandLineString();
  }
}
