// Stand-in for the IDE host: the fingerprint of a remote-development session
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

@Serializable
data class Fingerprint(val fingerprint: String)
