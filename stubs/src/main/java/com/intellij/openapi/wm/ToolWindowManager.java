// Stand-in for the IDE host: the tool windows of a project, by id; a manager registered as the project's
// ToolWindowManager service takes the place of the plain one.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolWindowManager {
  private static final Key<ToolWindowManager> KEY = Key.create("ToolWindowManager");
  private final Map<String, ToolWindow> windows = new ConcurrentHashMap<>();

  public static ToolWindowManager getInstance(Project project) {
    ToolWindowManager registered = project.getService(ToolWindowManager.class);
    if (registered != null) return registered;
    synchronized (KEY) {
      ToolWindowManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new ToolWindowManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public ToolWindow getToolWindow(String id) {
    return windows.get(id);
  }

  public void registerToolWindow(ToolWindow toolWindow) {
    windows.put(toolWindow.getId(), toolWindow);
  }
}
