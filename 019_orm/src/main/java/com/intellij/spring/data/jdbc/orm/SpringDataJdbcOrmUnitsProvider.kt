package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmUnit

/**
 * One unit per module that holds aggregates: the module's classes the searcher takes for entities.
 */
class SpringDataJdbcOrmUnitsProvider : AbstractSpringDataJdbcOrmProvider, OrmUnitsProvider {
    private val searcher = SpringDataJdbcOrmSearcher()

    override fun getUnits(project: Project): List<OrmUnit> =
        ModuleManager.getInstance(project).modules.mapNotNull { getUnits(it)?.single() }

    override fun getUnits(module: Module): List<OrmUnit>? {
        val classes = (JavaPsiFacade.getInstance(module.project) as? JavaPsiFacadeImpl)?.classes ?: return null
        val scope = GlobalSearchScope.moduleScope(module)
        val entities = classes.filter { scope.contains(it) && searcher.isEntity(it) }.map { SpringDataJdbcOrmEntity(it) }
        return if (entities.isEmpty()) null else listOf(SpringDataJdbcOrmUnit(module, entities))
    }
}
