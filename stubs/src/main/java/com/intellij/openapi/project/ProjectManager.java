// Stand-in for the IDE host: the list of open projects; opening one runs the registered project activities.
package com.intellij.openapi.project;

import com.intellij.openapi.startup.ProjectActivityKt;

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
    ProjectActivityKt.runProjectActivities(project);
  }

  public void projectClosed(Project project) {
    open.remove(project);
  }
}
