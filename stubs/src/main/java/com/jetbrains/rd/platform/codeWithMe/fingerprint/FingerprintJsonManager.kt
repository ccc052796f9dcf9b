// Stand-in for the IDE host: reads the session fingerprints that a session's log folder keeps as JSON
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Path
import kotlin.io.path.readText
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FingerprintJsonManager {
  /** The fingerprints in [file] (a JSON list); when [failOnError] is false a broken file gives an empty list. */
  fun getFingerprints(file: Path, failOnError: Boolean): List<Fingerprint> =
    try {
      json.decodeFromString(ListSerializer(Fingerprint.serializer()), file.readText())
    }
    catch (e: Exception) {
      if (failOnError) throw e else emptyList()
    }

  /** The fingerprints file of this host, in the log folder. */
  fun getProjectFingerprintFilePath(): Path = PathManager.getLogDir().resolve(SESSIONS_JSON)

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"

    private val json = Json { ignoreUnknownKeys = true }
  }
}
