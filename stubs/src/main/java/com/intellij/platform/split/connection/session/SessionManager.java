// Stand-in for the IDE host: whether the frontend's split-mode session is active
package com.intellij.platform.split.connection.session;

public final class SessionManager {
  private static final SessionManager ourInstance = new SessionManager();

  private volatile boolean myActive;

  public static SessionManager getService() {
    return ourInstance;
  }

  public boolean isActive() {
    return myActive;
  }

  public void setActive(boolean active) {
    myActive = active;
  }
}
