// Stand-in for the IDE host: the run configurations of a project.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunManager {
  private static final Key<RunManager> KEY = Key.create("RunManager");
  private final List<RunConfiguration> configurations = new CopyOnWriteArrayList<>();

  public static RunManager getInstance(Project project) {
    synchronized (KEY) {
      RunManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new RunManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public List<RunConfiguration> getAllConfigurationsList() {
    return new ArrayList<>(configurations);
  }

  public void addConfiguration(RunConfiguration configuration) {
    configurations.add(configuration);
  }
}
