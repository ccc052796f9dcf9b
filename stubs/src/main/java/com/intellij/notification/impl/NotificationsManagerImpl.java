// Stand-in for the IDE host: the notifications manager; the client property marking a notification's balloon content.
package com.intellij.notification.impl;

public class NotificationsManagerImpl {
  public static final Object NOTIFICATION_BALLOON_FLAG = new Object();
}
