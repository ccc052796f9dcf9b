package com.intellij.spring.data.jdbc.orm.model

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework

/**
 * The Spring Data JDBC aggregates of one module, named after it.
 */
data class SpringDataJdbcOrmUnit(override val module: Module, override val entities: List<OrmEntity>) : OrmUnit {
    override val name: String get() = module.name
    override val ormFramework: OrmFramework get() = SpringDataJdbcOrmFramework
}
