package com.intellij.jpa.jpb.model.orm.model

import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer

/**
 * An entity of an ORM unit, backed by a class when one exists.
 */
interface OrmEntity {
    val ormFramework: OrmFramework
    val name: String
    val classPsiPointer: SmartPsiElementPointer<PsiClass>?
    val attributes: List<OrmEntityAttribute>
    val parent: OrmEntity? get() = null
}
