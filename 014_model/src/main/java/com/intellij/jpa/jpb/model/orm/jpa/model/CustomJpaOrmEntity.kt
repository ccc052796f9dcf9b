package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer

/**
 * A JPA entity given by an entity model rather than by a class.
 */
class CustomJpaOrmEntity(val entity: Entity) : OrmEntity {
    override val ormFramework: OrmFramework get() = JpaOrmFramework
    override val name: String get() = entity.name
    override val classPsiPointer: SmartPsiElementPointer<PsiClass>? get() = null
    override val attributes: List<OrmEntityAttribute>
        get() = entity.attributes.map { CustomJpaOrmEntityAttribute(it) }
}
