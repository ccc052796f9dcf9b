// Stand-in for the IDE host: the environment one execution runs in
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.project.Project;

public class ExecutionEnvironment {
  private final Executor myExecutor;
  private final ProgramRunner<?> myRunner;
  private final RunProfile myRunProfile;
  private final Project myProject;

  public ExecutionEnvironment(Executor executor, ProgramRunner<?> runner, RunProfile runProfile, Project project) {
    myExecutor = executor;
    myRunner = runner;
    myRunProfile = runProfile;
    myProject = project;
  }

  public Executor getExecutor() {
    return myExecutor;
  }

  public ProgramRunner<?> getRunner() {
    return myRunner;
  }

  public RunProfile getRunProfile() {
    return myRunProfile;
  }

  public Project getProject() {
    return myProject;
  }
}
