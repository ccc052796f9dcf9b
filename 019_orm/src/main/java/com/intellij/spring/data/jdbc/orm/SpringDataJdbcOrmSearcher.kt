package com.intellij.spring.data.jdbc.orm

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.orm.ep.AbstractOrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntityAttribute

/**
 * Finds Spring Data JDBC aggregates: classes with @Table or with an @Id field.
 */
class SpringDataJdbcOrmSearcher : AbstractOrmSearcher() {
    override fun getFramework(): OrmFramework = SpringDataJdbcOrmFramework

    override fun isEntity(psiClass: PsiClass): Boolean =
        AnnotationUtil.findAnnotation(psiClass, AbstractSpringDataJdbcOrmProvider.TABLE_ANNOTATION) != null ||
        psiClass.fields.any { AnnotationUtil.findAnnotation(it, SpringDataJdbcOrmEntityAttribute.ID_ANNOTATION) != null }

    /** An embedded type is mapped as an entity of its own class. */
    override fun findOrCreateEmbeddedEntity(psiClass: PsiClass): OrmEntity = SpringDataJdbcOrmEntity(psiClass)
}
