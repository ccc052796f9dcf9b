// Stand-in for the IDE host: NotificationAction
package com.intellij.notification;

public class NotificationAction {
}
