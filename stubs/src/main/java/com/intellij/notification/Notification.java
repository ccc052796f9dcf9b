// Stand-in for the IDE host: a balloon notification; notify() posts it to the Notifications topic.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class Notification {
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String content, NotificationType type) {
    this.content = content;
    this.type = type;
  }

  public String getTitle() {
    return "";
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  public void notify(Project project) {
    Notifications.Bus.notify(this, project);
  }

  public Notification addAction(NotificationAction action) {
    return this;
  }
}
