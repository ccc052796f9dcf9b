// Stand-in for the IDE host: the starter of the IDE's own frame. The IDE's frames are not rebuilt:
// starting it only reports that.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.logger

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  override suspend fun start(args: List<String>) {
    logger<IdeStarter>().info("the IDE frame is not part of the host stand-in; arguments: $args")
  }
}
