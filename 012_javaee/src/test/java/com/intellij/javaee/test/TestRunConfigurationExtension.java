package com.intellij.javaee.test;

import com.intellij.execution.Executor;
import com.intellij.execution.RunConfigurationExtension;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;

/** A run-configuration extension as another plug-in registers it: it adds one environment variable. */
public class TestRunConfigurationExtension extends RunConfigurationExtension {
  @Override
  public void updateJavaParameters(RunProfile configuration, JavaParameters params, RunnerSettings runnerSettings, Executor executor) {
    params.getEnv().put("EXT_VAR", "fromExtension");
  }
}
