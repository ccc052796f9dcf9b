package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.psi.PsiClass

/**
 * A units provider that can build an entity from a class listed in a unit's settings.
 */
interface OrmModifiableUnitsProvider : OrmUnitsProvider {
    fun canCreateEntity(psiClass: PsiClass): Boolean
    fun createEntity(psiClass: PsiClass): OrmEntity?
}
