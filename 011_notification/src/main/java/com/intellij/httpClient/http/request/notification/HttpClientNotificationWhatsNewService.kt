/*
 * Decides whether the HTTP Client what's-new content should still be shown. It compares a stored
 * application-level version number with CURRENT_VERSION and also requires the what's-new file.
 * Dismissing it stores the current version and then notifies TOPIC subscribers.
 */
package com.intellij.httpClient.http.request.notification

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.messages.Topic

@Service
class HttpClientNotificationWhatsNewService {

  /**
   * An unset property reads as 0, so a stored 7 gives true only if the file exists. A stored 8
   * gives false, and && then skips the folder lookup.
   */
  fun isWhatsNewNeeded() =
    PropertiesComponent.getInstance().getInt(PROPERTY_NAME, 0) < CURRENT_VERSION &&
    hasWhatsNewFile()

  fun whatsNewIsNotNeededAnymore() {
    // Passing 0 as the default keeps unset and 0 equivalent. The value is saved before publishing,
    // so listeners that call isWhatsNewNeeded already see false.
    PropertiesComponent.getInstance().setValue(PROPERTY_NAME, CURRENT_VERSION, 0)
    ApplicationManager.getApplication().messageBus.syncPublisher(TOPIC).whatsNewStatusChanged(false)
  }

  companion object {

    @JvmStatic
    fun getInstance(): HttpClientNotificationWhatsNewService {
      return ApplicationManager.getApplication().getService(HttpClientNotificationWhatsNewService::class.java)
    }

    /**
     * Each access builds a new factory instance, and it is marked for background-thread use.
     */
    @get:RequiresBackgroundThread
    @JvmStatic
    internal val whatsNewNeededPropertyFactory: HttpClientWhatsNeededPropertyFactory
      get() = HttpClientWhatsNeededPropertyFactory()

    val TOPIC = Topic("HTTP_CLIENT_NOTIFICATION_WHATS_NEW_SERVICE_TOPIC", Listener::class.java)
  }

  interface Listener {
    fun whatsNewStatusChanged(newStatus: Boolean)
  }
}
