package com.intellij.jpa.jpb.model.orm.model

import com.intellij.openapi.module.Module

/**
 * A unit of entities (a persistence unit, a Spring Data module...) of one ORM framework.
 */
interface OrmUnit {
    val name: String
    val ormFramework: OrmFramework
    val entities: List<OrmEntity>
    val module: Module?
    val defaultDataSourceId: String? get() = null
}
