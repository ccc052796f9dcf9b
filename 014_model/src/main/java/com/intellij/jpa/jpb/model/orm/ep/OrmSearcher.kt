package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

/**
 * Finds the entities and units of one ORM framework.
 */
interface OrmSearcher {
    fun getFramework(): OrmFramework
    fun isFrameworkPresent(project: Project): Boolean = true
    fun isEntity(psiClass: PsiClass): Boolean
    fun findEntityForClass(psiClass: PsiClass): OrmEntity?
    fun findEntityForFqn(fqn: Fqn, project: Project, module: Module?): OrmEntity?
    fun findOrCreateEmbeddedEntity(psiClass: PsiClass): OrmEntity? = null
    fun findEntityClasses(project: Project, scope: GlobalSearchScope): Sequence<PsiClass>? = null
    fun findAssociatedDataSourceId(ormUnit: OrmUnit): String?
    fun findAssociatedDataSourceId(ormEntity: OrmEntity): String?
    fun findOrmUnitForEntity(ormEntity: OrmEntity): OrmUnit?
    fun findOrmUnitForPsiClass(psiClass: PsiClass): OrmUnit?
    fun hasAnyEntity(project: Project, module: Module?): Boolean

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<OrmSearcher> = ExtensionPointName.create("com.intellij.jpa.ormSearcher")

        @JvmStatic
        fun findForFramework(framework: OrmFramework): OrmSearcher? =
            EP_NAME.extensionList.firstOrNull { it.getFramework() == framework }

        @JvmStatic
        fun getForFramework(framework: OrmFramework): OrmSearcher =
            findForFramework(framework) ?: throw IllegalStateException("No searcher for ${framework.name}")

        @JvmStatic
        fun getAllForProject(project: Project): List<OrmSearcher> =
            EP_NAME.extensionList.filter { it.isFrameworkPresent(project) }
    }
}
