package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.*
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.testFramework.LightVirtualFile

/** A JPA entity class in its own file, in the module given (or none). */
fun entityClass(project: Project, fqn: String, module: Module? = null, vararg annotations: String = arrayOf("javax.persistence.Entity")): LightPsiClassBuilder {
    val c = LightPsiClassBuilder(project, fqn)
    annotations.forEach { c.addAnnotation(LightPsiAnnotation(project, it)) }
    val file = LightJavaFile(project, LightVirtualFile(fqn.substringAfterLast('.') + ".java"), c)
    module?.let { file.putUserData(ModuleUtilCore.KEY_MODULE, it) }
    (JavaPsiFacade.getInstance(project) as JavaPsiFacadeImpl).addClass(c)
    return c
}

class TestEntity(psiClass: PsiClass, override val parent: OrmEntity? = null, override val attributes: List<OrmEntityAttribute> = emptyList()) : AbstractJpaOrmEntity() {
    override val name: String = psiClass.name
    override val classPsiPointer: SmartPsiElementPointer<PsiClass> = SmartPointerManager.createPointer(psiClass)
}

class TestAttribute(override val name: String, override val isId: Boolean = false) : OrmEntityAttribute {
    override val ormFramework: OrmFramework = JpaOrmFramework
    override val typeFqn: Fqn = Fqn.STRING
    override val associationCardinality: OrmEntityAttribute.AssociationCardinality? = null
    override val psiMemberPointer = null
}
