// Stand-in for the IDE host: deletes a temporary file or directory tree
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.util.io.FileUtil
import java.nio.file.Path

fun deleteTempDirectory(path: Path) {
  FileUtil.delete(path.toFile())
}
