// Stand-in for the IDE host: the notifications on screen
package com.intellij.notification;

import java.lang.reflect.Array;

import com.intellij.openapi.project.Project;

public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  // no notification is on screen in the stand-in
  @SuppressWarnings("unchecked")
  public <T> T[] getNotificationsOfType(Class<T> type, Project project) {
    return (T[]) Array.newInstance(type, 0);
  }
}
