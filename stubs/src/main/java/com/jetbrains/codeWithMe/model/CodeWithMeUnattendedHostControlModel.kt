// Stand-in for the IDE host: rd model through which a client reports to the unattended host it controls, an extension of the protocol
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property

class CodeWithMeUnattendedHostControlModel {
  val licensingFacadeJson: Property<String?> = Property(null)
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class.java) { CodeWithMeUnattendedHostControlModel() }
