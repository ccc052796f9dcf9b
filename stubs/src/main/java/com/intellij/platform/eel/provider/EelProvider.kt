// Stand-in for the IDE host: extension that knows the machines of some paths and prepares them
package com.intellij.platform.eel.provider

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.eel.EelDescriptor
import java.nio.file.Path

interface EelProvider {
  suspend fun tryInitialize(path: String)

  fun getEelDescriptor(path: Path): EelDescriptor?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<EelProvider> = ExtensionPointName.create("com.intellij.eelProvider")
  }
}
