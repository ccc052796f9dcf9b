package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/**
 * A provider of Spring Data JDBC; it applies where the Spring Data relational mapping is on the class path.
 */
interface AbstractSpringDataJdbcOrmProvider : OrmProvider {
    override val framework: OrmFramework get() = SpringDataJdbcOrmFramework

    override fun isFrameworkPresent(project: Project): Boolean =
        JavaPsiFacade.getInstance(project).findClass(TABLE_ANNOTATION, GlobalSearchScope.allScope(project)) != null

    companion object {
        const val TABLE_ANNOTATION = "org.springframework.data.relational.core.mapping.Table"
    }
}
