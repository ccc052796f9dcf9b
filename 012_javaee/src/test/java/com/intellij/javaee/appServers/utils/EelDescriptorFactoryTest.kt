package com.intellij.javaee.appServers.utils

import com.intellij.javaee.test.TestEelProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.eel.provider.LocalEelDescriptor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.nio.file.Path

class EelDescriptorFactoryTest {
  @Test
  fun initialisesAPathOnceAndGivesItsDescriptor() {
    val path = Path.of("/srv", "local-${System.nanoTime()}")
    assertSame(LocalEelDescriptor.INSTANCE, EelDescriptorFactory.getDescriptor(path))
    assertSame(LocalEelDescriptor.INSTANCE, EelDescriptorFactory.getDescriptor(path))
    assertEquals(1, TestEelProvider.initialized.count { it == path.toString() })
  }

  @Test
  fun onTheEdtInitialisesUnderModalProgress() {
    val path = Path.of("/srv", "remote-machine", "edt-${System.nanoTime()}")
    var descriptor: Any? = null
    ApplicationManager.getApplication().invokeAndWait { descriptor = EelDescriptorFactory.getDescriptor(path) }
    assertSame(TestEelProvider.REMOTE, descriptor)
    assertEquals(1, TestEelProvider.initialized.count { it == path.toString() })
  }
}
