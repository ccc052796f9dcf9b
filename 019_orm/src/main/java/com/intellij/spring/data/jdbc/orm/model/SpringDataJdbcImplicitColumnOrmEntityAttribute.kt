package com.intellij.spring.data.jdbc.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework

/**
 * A column that no field declares: the back-reference or key column a mapped collection of
 * another entity puts into this entity's table.
 */
class SpringDataJdbcImplicitColumnOrmEntityAttribute(
    override val name: String,
    override val typeFqn: Fqn,
    val originalAttribute: OrmEntityAttribute,
    val referencedEntity: OrmEntity?,
    val columnName: String,
) : OrmEntityAttribute {
    override val ormFramework: OrmFramework get() = SpringDataJdbcOrmFramework
    override val isId: Boolean get() = false
    override val associationCardinality: AssociationCardinality? get() = null
    override val psiMemberPointer: SmartPsiElementPointer<PsiMember>? get() = originalAttribute.psiMemberPointer
}
