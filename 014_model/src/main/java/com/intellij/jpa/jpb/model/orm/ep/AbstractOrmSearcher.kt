/*
 * Resolves ORM entities and units for PSI classes and qualified names by asking the framework's
 * OrmUnitsProvider for units, preferring the class's module and falling back to project-wide
 * units. Subclasses supply getFramework and isEntity. findEntityFromSettings builds an entity for
 * a class that settings list, by checking isInSettings first and then calling the modifiable
 * provider's createEntity. Unit lookups for a class check explicit settings listings before module
 * membership.
 */
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmModifiableUnit
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

abstract class AbstractOrmSearcher : OrmSearcher {
    override fun findEntityForClass(psiClass: PsiClass): OrmEntity? {
        if (!isEntity(psiClass)) {
            return null
        }
        val project = psiClass.project
        // With no provider registered for the framework, nothing can be found, so the result is
        // null.
        val unitsProvider = OrmUnitsProvider.getForFramework(getFramework()) ?: return null

        val module = psiClass.module
        val units = if (module != null) {
            // Only a null module result falls back to the project; an empty module list is used as
            // is.
            unitsProvider.getUnits(module) ?: unitsProvider.getUnits(project)
        } else {
            unitsProvider.getUnits(project)
        }
        units.forEach { ormUnit ->
            val ormEntity = ormUnit.entities.firstOrNull { it.classPsiPointer?.element == psiClass }
            if (ormEntity != null) {
                return ormEntity
            }
        }
        return null
    }

    override fun findEntityForFqn(fqn: Fqn, project: Project, module: Module?): OrmEntity? {
        val unitsProvider = OrmUnitsProvider.getForFramework(getFramework()) ?: return null
        val units = if (module != null) {
            unitsProvider.getUnits(module) ?: unitsProvider.getUnits(project)
        } else {
            unitsProvider.getUnits(project)
        }

        return units
            .flatMap { it.entities }
            .firstOrNull {
                // Both the simple name and the qualified name must match, so an entity with the
                // same name in another package is not returned.
                fqn.className == it.name && it.classPsiPointer?.element?.qualifiedName == fqn.externalFullName
            }
    }

    protected open fun isInSettings(psiClass: PsiClass): Boolean {
        val qualifiedName = psiClass.qualifiedName ?: return false

        val unitsProvider = (OrmUnitsProvider.getForFramework(getFramework()) as? OrmModifiableUnitsProvider) ?: return false

        val module = psiClass.module
        val units = if (module != null) {
            unitsProvider.getUnits(module) ?: unitsProvider.getUnits(psiClass.project)
        } else {
            unitsProvider.getUnits(psiClass.project)
        }

        // A class is in the settings if it is listed explicitly or lies in one of the listed packages
        val unitWithEntity = units.firstOrNull { unit ->
            (unit as? OrmModifiableUnit)?.unitSettings?.let {
                // The dot is appended before the prefix test, so package "com.a" covers
                // "com.a.User" but not "com.ab.User".
                it.entities.contains(qualifiedName) || it.packages.any { qualifiedName.startsWith("$it.") }
            } ?: false
        }

        if (unitWithEntity !is OrmModifiableUnit) {
            return false
        }

        // A listed class still yields false unless the provider agrees it can create an entity for
        // it.
        return unitsProvider.canCreateEntity(psiClass)
    }

    /**
     * Returns null when the class is not in the settings or the provider cannot modify units.
     */
    protected fun findEntityFromSettings(psiClass: PsiClass): OrmEntity? {
        if (!isInSettings(psiClass)) {
            return null
        }

        val unitsProvider = (OrmUnitsProvider.getForFramework(getFramework()) as? OrmModifiableUnitsProvider) ?: return null
        return unitsProvider.createEntity(psiClass)
    }

    override fun findAssociatedDataSourceId(ormUnit: OrmUnit): String? {
        return ormUnit.defaultDataSourceId
    }

    override fun findAssociatedDataSourceId(ormEntity: OrmEntity): String? {
        // Null when the entity's class pointer does not resolve or no unit is found for that
        // class.
        return findOrmUnitForEntity(ormEntity)?.defaultDataSourceId
    }

    override fun findOrmUnitForEntity(ormEntity: OrmEntity): OrmUnit? {
        val clazz = ormEntity.classPsiPointer?.element
        if (clazz != null) {
            return findOrmUnitForPsiClass(clazz)
        }
        return null
    }

    override fun findOrmUnitForPsiClass(psiClass: PsiClass): OrmUnit? {
        val unitsProvider = OrmUnitsProvider.getForFramework(getFramework())
        val units = unitsProvider.getUnits(psiClass.project)

        // An explicit entry in a unit's settings wins before any module matching is tried.
        units.forEach { unit ->
            if (unit is OrmModifiableUnit) {
                unit.unitSettings?.entities?.let {
                    if (it.contains(psiClass.qualifiedName)) {
                        return unit
                    }
                }
            }
        }

        val moduleForPsiElement = psiClass.module
        // A class with no module keeps every project unit as a candidate; exactly one candidate is
        // returned even if it lists no entity for the class.
        val unitsForModule = units.filter { moduleForPsiElement == null || it.module == moduleForPsiElement }
        if (unitsForModule.size == 1) {
            return unitsForModule[0]
        }

        // With several candidates, the first one that holds an entity resolving to this class
        // wins.
        return unitsForModule.find { it.entities.any { it.classPsiPointer?.element == psiClass } }
    }

    /**
     * True as soon as the project has any unit, even an empty one; the module argument is not
     * consulted.
     */
    override fun hasAnyEntity(project: Project, module: Module?): Boolean {
        return OrmUnitsProvider.getForFramework(getFramework())
            .getUnits(project)
            .isNotEmpty()
    }
}
