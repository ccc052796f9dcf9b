// Stand-in for the IDE host: the startup or shutdown script of a local run, with its environment
package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import java.util.ArrayList;
import java.util.List;

public class ScriptInfo {
  private final ExecutableObject myScript;
  private final List<EnvironmentVariable> myEnvironmentVariables = new ArrayList<>();

  public ScriptInfo(ExecutableObject script) {
    myScript = script;
  }

  public void initRunnerSettings(CommonStrategy configuration, RunnerSettings runnerSettings) {
  }

  public ExecutableObject getScript() {
    return myScript;
  }

  public List<EnvironmentVariable> getEnvironmentVariables() {
    return myEnvironmentVariables;
  }
}
