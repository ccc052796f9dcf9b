// Stand-in for the IDE host: runs a profile with an executor
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunnerSettings;

public interface ProgramRunner<Settings extends RunnerSettings> {
  String getRunnerId();
}
