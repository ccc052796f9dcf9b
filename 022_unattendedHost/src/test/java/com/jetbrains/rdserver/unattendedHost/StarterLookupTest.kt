package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationStarter
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class StarterLookupTest {
  @Test
  fun `the starter found is the one registered under the id`() {
    assertInstanceOf(ShowDialogStarter::class.java, ApplicationStarter.findStarter("showDialog"))
    assertInstanceOf(UnattendedHostUniversalStarter::class.java, ApplicationStarter.findStarter("remoteDevHost"))
    assertNull(ApplicationStarter.findStarter("noSuchStarter"))
  }
}
