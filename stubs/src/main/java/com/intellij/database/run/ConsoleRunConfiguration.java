// Stand-in for the IDE host (database support): the settings a console JVM is started with.
package com.intellij.database.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.SimpleJavaParameters;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathsList;

import javax.swing.Icon;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConsoleRunConfiguration implements com.intellij.execution.configurations.RunConfiguration {
  public String VM_PARAMETERS = "";
  public Map<String, String> VM_ENV = new LinkedHashMap<>();
  private final Project project;
  private String name;
  private RunContext runContext;

  private ConsoleRunConfiguration(Project project) {
    this.project = project;
  }

  public static ConsoleRunConfiguration newConfiguration(Project project) {
    return new ConsoleRunConfiguration(project);
  }

  public Project getProject() {
    return project;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public Icon getIcon() {
    return null;
  }

  public void setRunContext(RunContext runContext) {
    this.runContext = runContext;
  }

  /** What the console JVM is started with, from the run context: SDK, main class, class path, VM parameters, then the context's tuning. */
  public SimpleJavaParameters createJavaParameters() throws ExecutionException {
    SimpleJavaParameters params = new SimpleJavaParameters();
    params.setJdk(runContext.getSdk());
    params.setMainClass(runContext.getMainClassName());
    runContext.collectClassPath(params.getClassPath());
    for (String parameter : VM_PARAMETERS.trim().split("\\s+")) {
      if (!parameter.isEmpty()) params.getVMParametersList().add(parameter);
    }
    runContext.tuneParams(project, params);
    return params;
  }

  /** What the console JVM runs: its SDK, main class, class path and parameters. */
  public interface RunContext {
    ExtensionPointName<ConsoleRunContextParametersTuner> PARAMETERS_TUNERS =
      new ExtensionPointName<>("com.intellij.database.consoleRunContextParametersTuner") {
        @Override
        public ConsoleRunContextParametersTuner[] getExtensions() {
          return getExtensionList().toArray(new ConsoleRunContextParametersTuner[0]);
        }
      };

    Sdk getSdk();

    String getMainClassName();

    void collectClassPath(PathsList classPath) throws ExecutionException;

    void tuneParams(Project project, SimpleJavaParameters params);
  }
}
