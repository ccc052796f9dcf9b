// Stand-in for the IDE host: the topic notifications are posted to.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

public interface Notifications {
  Topic<Notifications> TOPIC = Topic.create("Notifications", Notifications.class);

  void notify(Notification notification);

  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      notify(notification, null);
    }

    public static void notify(Notification notification, Project project) {
      (project != null ? project.getMessageBus() : ApplicationManager.getApplication().getMessageBus())
        .syncPublisher(TOPIC).notify(notification);
    }
  }
}
