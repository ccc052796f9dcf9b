// Stand-in for the IDE host: tells whether indexes are being built (dumb mode)
package com.intellij.openapi.project;

import com.intellij.openapi.components.Service;

@Service(Service.Level.PROJECT)
public final class DumbService {
  private volatile boolean myDumb;

  public static DumbService getInstance(Project project) {
    return project.getService(DumbService.class);
  }

  public static boolean isDumb(Project project) {
    return getInstance(project).isDumb();
  }

  public boolean isDumb() {
    return myDumb;
  }

  public boolean isUsableInCurrentContext(Object o) {
    return !myDumb;
  }

  public void setDumb(boolean dumb) {
    myDumb = dumb;
  }
}
