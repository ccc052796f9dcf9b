package com.intellij.liquibase.common.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project

/**
 * The ORM frameworks a model diff can be built for: those with a mapping present in the project.
 */
object OrmDiffModelProvider {
    @JvmStatic
    fun getSupportedFrameworks(project: Project): List<OrmFramework> =
        OrmMappingProvider.EP_NAME.extensionList.filter { it.isFrameworkPresent(project) }.map { it.framework }.distinct()
}
