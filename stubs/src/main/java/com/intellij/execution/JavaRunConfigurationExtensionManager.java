// Stand-in for the IDE host: applies the registered run configuration extensions
package com.intellij.execution;

import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessHandler;

public class JavaRunConfigurationExtensionManager {
  private static final JavaRunConfigurationExtensionManager INSTANCE = new JavaRunConfigurationExtensionManager();

  public static JavaRunConfigurationExtensionManager getInstance() {
    return INSTANCE;
  }

  public void updateJavaParameters(RunProfile configuration, JavaParameters params, RunnerSettings runnerSettings, Executor executor)
    throws ExecutionException {
    for (RunConfigurationExtension extension : RunConfigurationExtension.EP_NAME.getExtensionList()) {
      if (extension.isApplicableFor(configuration)) {
        extension.updateJavaParameters(configuration, params, runnerSettings, executor);
      }
    }
  }

  public void attachExtensionsToProcess(RunProfile configuration, ProcessHandler handler, RunnerSettings runnerSettings) {
    for (RunConfigurationExtension extension : RunConfigurationExtension.EP_NAME.getExtensionList()) {
      if (extension.isApplicableFor(configuration)) {
        extension.attachToProcess(configuration, handler, runnerSettings);
      }
    }
  }
}
