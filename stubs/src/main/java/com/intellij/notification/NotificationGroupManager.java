// Stand-in for the IDE host: the notification groups, by id.
package com.intellij.notification;

public class NotificationGroupManager {
  private static final NotificationGroupManager instance = new NotificationGroupManager();

  public static NotificationGroupManager getInstance() {
    return instance;
  }

  public NotificationGroup getNotificationGroup(String groupId) {
    return new NotificationGroup(groupId);
  }
}
