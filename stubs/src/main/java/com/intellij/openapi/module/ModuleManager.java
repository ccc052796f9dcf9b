// Stand-in for the IDE host: the modules of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {
  private static final Key<ModuleManager> KEY = Key.create("ModuleManager");
  private final Project project;
  private final List<Module> modules = new CopyOnWriteArrayList<>();

  private ModuleManager(Project project) {
    this.project = project;
  }

  public static ModuleManager getInstance(Project project) {
    synchronized (KEY) {
      ModuleManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new ModuleManager(project);
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public Module[] getModules() {
    return modules.toArray(new Module[0]);
  }

  /** Creates a module of the project. */
  public Module newModule(String name) {
    Module module = new ModuleImpl(name, project);
    modules.add(module);
    return module;
  }
}
