package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

/**
 * Which libraries a project uses, told by their classes being found.
 */
object DependenciesUtils {
    @JvmStatic
    fun isHibernateProject(project: Project): Boolean =
        JavaPsiFacade.getInstance(project).findClass("org.hibernate.Session", GlobalSearchScope.allScope(project)) != null
}
