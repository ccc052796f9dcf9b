// Stand-in for the IDE host: remote-development protocol model, the steps of a command carried in a patch
package com.jetbrains.rd.ide.model

sealed class RdPatchCmdDescriptor {
  abstract val projectId: RdProjectId
}

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, override val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, override val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(override val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(
  val type: String, val affectedDocuments: List<RdFileId>?, val isGlobal: Boolean, override val projectId: RdProjectId,
) : RdPatchCmdDescriptor()
