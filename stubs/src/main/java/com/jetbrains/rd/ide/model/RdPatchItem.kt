// Stand-in for the IDE host: remote-development protocol model, an item of a patch
package com.jetbrains.rd.ide.model

sealed class RdPatchItem

data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()
