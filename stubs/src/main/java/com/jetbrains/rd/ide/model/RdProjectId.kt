// Stand-in for the IDE host: remote-development protocol model, id of a project
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
