package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * An attribute of a JPA entity backed by a field or property.
 */
abstract class AbstractJpaOrmEntityAttribute : OrmEntityAttribute {
    override val ormFramework: OrmFramework get() = JpaOrmFramework
}
