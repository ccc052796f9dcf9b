package com.intellij.ide.activation;

public class ExpirableNotification {
  public ExpirableNotification(long a0, java.lang.String a1, java.lang.String a2, com.intellij.notification.NotificationType a3) {
  }
  public void expire() {
  }
}
