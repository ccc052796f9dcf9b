package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.project.Project

/**
 * The last choices of the changelog dialogs: the source kind and its value.
 */
class DiffGenerationConfig {
    var isSnapshotDb: Boolean = false
    var snapshotDbValue: String? = null
    var snapshotModelValue: String? = null
    var snapshotDbType: DbType? = null

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DiffGenerationConfig = project.getService(DiffGenerationConfig::class.java)
    }
}
