package com.intellij.liquibase.common

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.impl.light.LightFieldBuilder
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.psi.impl.source.PsiImmediateClassType
import com.intellij.testFramework.LightVirtualFile

private const val TABLE = "org.springframework.data.relational.core.mapping.Table"

/** A Spring Data JDBC aggregate (@Table, an @Id and the fields given by name and type) in module "shop". */
fun aggregateClass(project: Project, fqn: String, vararg fields: Pair<String, String>): LightPsiClassBuilder {
    val facade = JavaPsiFacade.getInstance(project) as JavaPsiFacadeImpl
    if (facade.findClass(TABLE, null) == null) facade.addClass(LightPsiClassBuilder(project, TABLE))
    val module = ModuleManager.getInstance(project).modules.firstOrNull() ?: ModuleManager.getInstance(project).newModule("shop")
    val c = LightPsiClassBuilder(project, fqn)
    c.addAnnotation(LightPsiAnnotation(project, TABLE))
    c.addField(LightFieldBuilder(project, "id", PsiImmediateClassType("java.lang.Long", project))
        .also { it.addAnnotation(LightPsiAnnotation(project, "org.springframework.data.annotation.Id")) })
    fields.forEach { c.addField(LightFieldBuilder(project, it.first, PsiImmediateClassType(it.second, project))) }
    LightJavaFile(project, LightVirtualFile(fqn.substringAfterLast('.') + ".java"), c).putUserData(ModuleUtilCore.KEY_MODULE, module)
    facade.addClass(c)
    return c
}
