// Stand-in for the IDE host: a project's container that keeps components shown elsewhere attached to a showing hierarchy.
package com.intellij.ide.ui;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import javax.swing.JPanel;

@Service(Service.Level.PROJECT)
public final class ShowingContainer extends JPanel {
  public static ShowingContainer getInstance(Project project) {
    return project == null ? null : project.getService(ShowingContainer.class);
  }
}
