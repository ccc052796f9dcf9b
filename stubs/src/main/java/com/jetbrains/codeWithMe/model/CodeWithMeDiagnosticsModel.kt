// Stand-in for the IDE host: rd diagnostics model of a remote-development session, an extension of the solution model
// and of a client connection's protocol
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.Solution
import java.util.UUID

/** The fingerprints of the sessions the backend knows. */
class FingerprintsData(val fingerprints: List<String>?)

/** A log file sent between the backend and a client. */
data class LogFileData(val name: String, val uuid: UUID)

class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData?> = RdCall()
  val collectLogs: RdCall<Unit, LogFileData?> = RdCall()
}

val Solution.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
