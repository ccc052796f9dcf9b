// Stand-in for the IDE host: a progress indicator shown in a window
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.project.Project;

public class ProgressWindow extends EmptyProgressIndicator {
  private String myTitle;

  public ProgressWindow(boolean cancelable, Project project) {
  }

  public String getTitle() {
    return myTitle;
  }

  public void setTitle(String title) {
    myTitle = title;
  }
}
