package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPsiElementPointer

/**
 * An attribute of an entity model.
 */
class CustomJpaOrmEntityAttribute(val attribute: EntityAttribute) : OrmEntityAttribute {
    override val ormFramework: OrmFramework get() = JpaOrmFramework
    override val name: String get() = attribute.name
    override val typeFqn: Fqn get() = Fqn.ofFullName(attribute.type?.fqn ?: Fqn.OBJECT.externalFullName)
    override val isId: Boolean get() = attribute.isId
    override val associationCardinality: AssociationCardinality?
        get() = attribute.cardinality?.let { AssociationCardinality.valueOf(it.name) }
    override val psiMemberPointer: SmartPsiElementPointer<PsiMember>? get() = null
}
