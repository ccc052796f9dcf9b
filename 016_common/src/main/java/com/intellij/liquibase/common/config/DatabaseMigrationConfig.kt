package com.intellij.liquibase.common.config

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.project.Project

/**
 * The database types migrations are written for.
 */
class DatabaseMigrationConfig {
    class DatabaseInfo(val type: DbType, var isEnabled: Boolean = false)

    class State {
        val databaseInfos: MutableList<DatabaseInfo> = DbType.getUniqueMainTypes().map { DatabaseInfo(it) }.toMutableList()
    }

    val state = State()

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DatabaseMigrationConfig = project.getService(DatabaseMigrationConfig::class.java)
    }
}
