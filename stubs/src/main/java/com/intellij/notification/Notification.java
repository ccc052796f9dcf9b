// Stand-in for the IDE host: a balloon notification; notify() posts it to the Notifications topic.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final java.util.List<NotificationAction> actions = new java.util.ArrayList<>();

  public Notification(String groupId, String content, NotificationType type) {
    this(groupId, "", content, type);
  }

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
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
    actions.add(action);
    return this;
  }

  public java.util.List<NotificationAction> getActions() {
    return actions;
  }
}
