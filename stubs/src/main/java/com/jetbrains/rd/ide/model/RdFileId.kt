// Stand-in for the IDE host: remote-development protocol model, id of a file bound for a client
package com.jetbrains.rd.ide.model

data class RdFileId(val value: Int)
