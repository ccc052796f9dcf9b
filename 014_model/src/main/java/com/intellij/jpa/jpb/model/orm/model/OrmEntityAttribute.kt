package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPsiElementPointer

/**
 * An attribute (field or property) of an ORM entity.
 */
interface OrmEntityAttribute {
    val ormFramework: OrmFramework
    val name: String
    val typeFqn: Fqn
    val isId: Boolean
    val associationCardinality: AssociationCardinality?
    val psiMemberPointer: SmartPsiElementPointer<PsiMember>?
    val isTransient: Boolean get() = false
    val isEmbedded: Boolean get() = false

    enum class AssociationCardinality { ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY }
}
