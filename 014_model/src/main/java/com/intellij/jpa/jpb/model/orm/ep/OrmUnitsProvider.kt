package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Lists the ORM units of one framework; a module without units of its own answers null.
 */
interface OrmUnitsProvider : OrmProvider {
    fun getUnits(project: Project): List<OrmUnit>
    fun getUnits(module: Module): List<OrmUnit>?

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<OrmUnitsProvider> = ExtensionPointName.create("com.intellij.jpa.ormUnitsProvider")

        @JvmStatic
        fun getForFramework(framework: OrmFramework): OrmUnitsProvider =
            EP_NAME.extensionList.firstOrNull { it.framework == framework }
                ?: throw IllegalStateException("No units provider for ${framework.name}")
    }
}
