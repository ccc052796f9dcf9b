// Stand-in for the IDE host: a runner that patches java parameters (profilers, coverage, debugger)
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;

public abstract class JvmPatchableProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  public abstract void patch(JavaParameters javaParameters, RunnerSettings settings, RunProfile runProfile, boolean beforeExecution)
    throws ExecutionException;
}
