package com.intellij.httpClient.http.request.notification

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import java.nio.file.Files
import java.nio.file.Path
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class HttpClientNotificationWhatsNewServiceTest {
  @Test
  fun `notice is due until dismissed, and only with the file in the collection folder`(@TempDir config: Path) {
    System.setProperty("idea.config.path", config.toString())
    val service = ApplicationManager.getApplication().getService(HttpClientNotificationWhatsNewService::class.java)
    assertFalse(service.isWhatsNewNeeded(), "no collection folder")

    Files.createDirectories(config.resolve("http-requests"))
    assertFalse(service.isWhatsNewNeeded(), "folder without the file")
    Files.writeString(config.resolve("http-requests/whats-new.http"), "GET http://localhost/")
    assertTrue(service.isWhatsNewNeeded())

    val published = mutableListOf<Boolean>()
    ApplicationManager.getApplication().messageBus.connect().subscribe(
      HttpClientNotificationWhatsNewService.TOPIC,
      object : HttpClientNotificationWhatsNewService.Listener {
        override fun whatsNewStatusChanged(newStatus: Boolean) {
          published += newStatus
        }
      })
    service.whatsNewIsNotNeededAnymore()
    assertEquals(listOf(false), published)
    assertEquals(8, PropertiesComponent.getInstance().getInt("http.client.last.whats.new.version", 0))
    assertFalse(service.isWhatsNewNeeded())

    PropertiesComponent.getInstance().setValue("http.client.last.whats.new.version", 7, 0)
    assertTrue(service.isWhatsNewNeeded(), "an older stored version makes it due again")
  }

  @Test
  fun `registered provider gives heading, content and no extra files`() {
    val provider = ExtensionPointName<HttpClientWhatsNewContentProvider>("com.intellij.httpClient.whatsNewContentProvider")
      .extensionList.single()
    assertEquals("What's New in the HTTP Client", provider.getHeading())
    assertTrue(provider.getContent().startsWith("### Example of signing and verifying a JWT"))
    assertTrue(provider.getAdditionalFiles().isEmpty())
  }
}
