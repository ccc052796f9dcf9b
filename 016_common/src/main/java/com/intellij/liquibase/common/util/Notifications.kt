package com.intellij.liquibase.common.util

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

const val DIFF_GENERATION_NOTIFICATION_GROUP = "Liquibase Diff Generation"

fun showDiffGenerationGroupNotification(project: Project, message: String, type: NotificationType) {
    NotificationGroupManager.getInstance().getNotificationGroup(DIFF_GENERATION_NOTIFICATION_GROUP)
        .createNotification(message, type)
        .notify(project)
}
