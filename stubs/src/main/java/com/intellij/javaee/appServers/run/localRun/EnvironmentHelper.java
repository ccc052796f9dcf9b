// Stand-in for the IDE host: gives an integration's extra environment variables for a local run
package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import java.util.List;

public abstract class EnvironmentHelper {
  public abstract List<EnvironmentVariable> getAdditionalEnvironmentVariables(CommonStrategy configuration);
}
