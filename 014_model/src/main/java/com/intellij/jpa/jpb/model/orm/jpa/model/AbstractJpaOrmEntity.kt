package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * A JPA entity backed by a class.
 */
abstract class AbstractJpaOrmEntity : OrmEntity {
    override val ormFramework: OrmFramework get() = JpaOrmFramework
}
