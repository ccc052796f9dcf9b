// Stand-in for the IDE host (database support): adjusts a console JVM's parameters for a data source.
package com.intellij.database.run;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.execution.configurations.SimpleJavaParameters;
import com.intellij.openapi.project.Project;

public interface ConsoleRunContextParametersTuner {
  void tuneParams(Project project, LocalDataSource dataSource, SimpleJavaParameters params);
}
