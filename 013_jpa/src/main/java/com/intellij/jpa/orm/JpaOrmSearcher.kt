package com.intellij.jpa.orm

import com.intellij.jpa.jpb.model.orm.ep.AbstractOrmSearcher
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.psi.PsiClass

/**
 * Finds JPA entities (classes with @Entity) in the units of the JPA facets.
 */
class JpaOrmSearcher : AbstractOrmSearcher() {
    override fun getFramework(): OrmFramework = JpaOrmFramework

    override fun isEntity(psiClass: PsiClass): Boolean = EntityUtil.isEntity(psiClass)
}
