package com.intellij.jpa.orm.model

import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.module.Module
import com.intellij.persistence.facet.PersistenceFacet
import com.intellij.persistence.model.PersistencePackage
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.search.GlobalSearchScope

/**
 * A persistence unit of a JPA facet as an ORM unit; its data source is the one assigned to the
 * unit's name.
 */
class JpaOrmUnit(val facet: PersistenceFacet, val unit: PersistencePackage) : OrmUnit {
    override val name: String get() = unit.name
    override val ormFramework: OrmFramework get() = JpaOrmFramework
    /** The @Entity classes of the facet's module. */
    override val entities: List<OrmEntity>
        get() = facet.module?.let { module ->
            val scope = GlobalSearchScope.moduleScope(module)
            (JavaPsiFacade.getInstance(module.project) as? JavaPsiFacadeImpl)?.classes
                ?.filter { scope.contains(it) && EntityUtil.isEntity(it) }?.map { OrmUtil.OrmPojoEntity(it) }
        } ?: emptyList()
    override val module: Module? get() = facet.module
    override val defaultDataSourceId: String?
        get() = facet.module?.project?.let { JpbDataSourceConfig.getInstance(it).findDbConnectionIdByPersistenceUnitName(unit.name) }
}
