// Stand-in for the IDE host: the list of open projects.
package com.intellij.openapi.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManager {
  private static final ProjectManager instance = new ProjectManager();
  private final List<Project> open = new CopyOnWriteArrayList<>();

  public static ProjectManager getInstance() {
    return instance;
  }

  private volatile Project defaultProject;

  public Project getDefaultProject() {
    return defaultProject;
  }

  public void setDefaultProject(Project project) {
    defaultProject = project;
  }

  public Project[] getOpenProjects() {
    return open.toArray(new Project[0]);
  }

  public void projectOpened(Project project) {
    open.add(project);
  }

  public void projectClosed(Project project) {
    open.remove(project);
  }
}
