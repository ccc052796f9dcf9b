// Stand-in for the IDE host: extension that patches java run configurations and attaches to their processes
package com.intellij.execution;

import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class RunConfigurationExtension {
  public static final ExtensionPointName<RunConfigurationExtension> EP_NAME =
    ExtensionPointName.create("com.intellij.runConfigurationExtension");

  public boolean isApplicableFor(RunProfile configuration) {
    return true;
  }

  public abstract void updateJavaParameters(RunProfile configuration, JavaParameters params, RunnerSettings runnerSettings,
                                            Executor executor) throws ExecutionException;

  public void attachToProcess(RunProfile configuration, ProcessHandler handler, RunnerSettings runnerSettings) {
  }
}
