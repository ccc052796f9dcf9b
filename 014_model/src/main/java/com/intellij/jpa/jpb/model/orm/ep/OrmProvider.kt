package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project

/**
 * Something provided per ORM framework; it applies only where the framework is present.
 */
interface OrmProvider {
    val framework: OrmFramework
    fun isFrameworkPresent(project: Project): Boolean
}
