package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.logger
import java.nio.file.Files
import java.nio.file.Path

/** Warns when the backend runs from an install path given in `idea.home.path` that does not exist. */
object CustomInstallPathHelper {
  fun checkPath() {
    val home = System.getProperty("idea.home.path") ?: return
    if (!Files.isDirectory(Path.of(home))) {
      logger<CustomInstallPathHelper>().warn("install path $home does not exist")
    }
  }
}
