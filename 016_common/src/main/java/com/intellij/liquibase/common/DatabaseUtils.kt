package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import liquibase.database.Database
import liquibase.database.DatabaseFactory

/** Liquibase's database implementation for the type, or null when Liquibase has none. */
fun DbType.toDatabase(): Database? {
    val dbms = liquibaseDbms ?: return null
    return DatabaseFactory.getInstance().implementedDatabases.firstOrNull { it.shortName == dbms }
}
