// Stand-in for the IDE host: remote-development protocol model, the group a command belongs to (for undo merging)
package com.jetbrains.rd.ide.model

sealed class RdCmdGroupId

class RdTrnspGroupId : RdCmdGroupId()

class RdEdtGroupId : RdCmdGroupId()

class RdDelGroupId : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
