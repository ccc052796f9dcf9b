package com.intellij.javaee.test

import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.provider.EelProvider
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/** A provider of remote machines as a plug-in registers it: paths under "remote-machine" live on [REMOTE]. */
class TestEelProvider : EelProvider {
  override suspend fun tryInitialize(path: String) {
    initialized.add(path)
    initializedOnEdt.add(javax.swing.SwingUtilities.isEventDispatchThread())
  }

  override fun getEelDescriptor(path: Path): EelDescriptor? =
    if (path.any { it.toString() == "remote-machine" }) REMOTE else null

  companion object {
    @JvmField val initialized: MutableList<String> = CopyOnWriteArrayList()
    @JvmField val initializedOnEdt: MutableList<Boolean> = CopyOnWriteArrayList()
    @JvmField val REMOTE: EelDescriptor = object : EelDescriptor {}
  }
}
