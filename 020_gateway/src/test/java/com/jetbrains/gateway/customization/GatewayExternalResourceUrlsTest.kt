package com.jetbrains.gateway.customization

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GatewayExternalResourceUrlsTest {
  @Test
  fun declaresItsUrlsOnTheCompanySite() {
    val urls = ExtensionPointName<BaseJetBrainsExternalProductResourceUrls>("com.intellij.externalProductResourceUrls").extensionList.single()
    System.setProperty("ide.company.url", "https://site.test/")
    try {
      assertEquals("GTW", urls.youtrackProjectId)
      assertNull(urls.shortProductNameUsedInForms)
      assertEquals("https://site.test/remote-development/gateway/", urls.productPageUrl.toExternalForm())
      assertEquals(urls.productPageUrl.toExternalForm(), urls.downloadPageUrl?.toExternalForm())
      assertEquals("https://site.test/help/idea/", urls.baseWebHelpUrl.toExternalForm())
      assertEquals("https://download.jetbrains.com/idea/gateway/", urls.basePatchDownloadUrl.toExternalForm())
      assertNull(urls.whatIsNewPageUrl)
    }
    finally {
      System.clearProperty("ide.company.url")
    }
  }
}
