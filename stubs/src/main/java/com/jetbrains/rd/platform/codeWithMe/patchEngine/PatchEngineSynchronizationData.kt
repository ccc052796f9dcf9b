// Stand-in for the IDE host: the last frontend request a remote call must wait for on the backend
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
