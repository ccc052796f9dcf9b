// Stand-in for the IDE host: per-runner settings of a local app-server run (scripts, environment, VM options)
package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.runners.JvmPatchableProgramRunner;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.localRun.ScriptInfo;
import java.util.LinkedHashMap;
import java.util.Map;

public class RunnerSpecificLocalConfigurationBit {
  public boolean USE_ENV_VARIABLES = true;
  private final CommonStrategy myParentConfiguration;
  private final JvmPatchableProgramRunner<?> myRunner;
  private final ScriptInfo myStartupInfo;
  private final ScriptInfo myShutdownInfo;
  private final String myVmEnvVariableName;

  public RunnerSpecificLocalConfigurationBit(CommonStrategy parentConfiguration, JvmPatchableProgramRunner<?> runner,
                                             ScriptInfo startupInfo, ScriptInfo shutdownInfo, String vmEnvVariableName) {
    myParentConfiguration = parentConfiguration;
    myRunner = runner;
    myStartupInfo = startupInfo;
    myShutdownInfo = shutdownInfo;
    myVmEnvVariableName = vmEnvVariableName;
  }

  public CommonStrategy getParentConfiguration() {
    return myParentConfiguration;
  }

  public JvmPatchableProgramRunner<?> getRunner() {
    return myRunner;
  }

  public ScriptInfo getStartupInfo() {
    return myStartupInfo;
  }

  public ScriptInfo getShutdownInfo() {
    return myShutdownInfo;
  }

  public JavaParameters createJavaParameters() {
    return new JavaParameters();
  }

  public String appendVMArguments(JavaParameters javaParameters) {
    return javaParameters.getVMParametersList().getParametersString().trim();
  }

  public Map<String, String> getEnvVarValues(ScriptInfo scriptInfo, boolean addPredefinedVars, String vmParameters) {
    Map<String, String> result = new LinkedHashMap<>();
    for (EnvironmentVariable variable : scriptInfo.getEnvironmentVariables()) {
      if (addPredefinedVars || !variable.isPredefined()) {
        result.put(variable.getName(), variable.getValue());
      }
    }
    if (addPredefinedVars && myVmEnvVariableName != null) {
      result.put(myVmEnvVariableName, vmParameters);
    }
    return result;
  }

  public void putVmEnvVariable(JavaParameters javaParameters, Map<String, String> env) {
    if (myVmEnvVariableName != null) {
      env.put(myVmEnvVariableName, appendVMArguments(javaParameters));
    }
  }
}
