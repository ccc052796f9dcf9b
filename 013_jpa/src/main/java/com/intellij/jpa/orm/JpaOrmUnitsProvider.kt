package com.intellij.jpa.orm

import com.intellij.jpa.facet.JpaFacet
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.orm.model.JpaOrmUnit
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.facet.PersistenceFacet
import com.intellij.persistence.util.PersistenceCommonUtil

/**
 * The persistence units of the JPA facets; JPA is present where a JPA facet is.
 */
class JpaOrmUnitsProvider : OrmUnitsProvider {
    override val framework: OrmFramework get() = JpaOrmFramework

    override fun isFrameworkPresent(project: Project): Boolean = getUnits(project).isNotEmpty()

    override fun getUnits(project: Project): List<OrmUnit> = units(PersistenceCommonUtil.getAllPersistenceFacets(project))

    override fun getUnits(module: Module): List<OrmUnit>? =
        units(PersistenceCommonUtil.getAllPersistenceFacetsWithDependencies(module)).ifEmpty { null }

    private fun units(facets: List<PersistenceFacet>): List<OrmUnit> =
        facets.filterIsInstance<JpaFacet>().flatMap { facet -> facet.persistenceUnits.map { JpaOrmUnit(facet, it) } }
}
