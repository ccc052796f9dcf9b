// Stand-in for the IDE host: the Java parameters of a run configuration.
package com.intellij.execution;

import java.util.Map;

public interface CommonJavaRunConfigurationParameters {
  String getVMParameters();

  Map<String, String> getEnvs();
}
