// Stand-in for the IDE host: remote-development protocol model, project part of an action timestamp
package com.jetbrains.rd.ide.model

data class ProjectTimestampModel(val projectId: RdProjectId)
