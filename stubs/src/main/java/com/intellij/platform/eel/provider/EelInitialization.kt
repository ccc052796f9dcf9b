// Stand-in for the IDE host: prepares the machine a path lives on through the registered providers
package com.intellij.platform.eel.provider

object EelInitialization {
  suspend fun runEelInitialization(path: String) {
    for (provider in EelProvider.EP_NAME.extensionList) {
      provider.tryInitialize(path)
    }
  }
}
