package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.ep.AbstractOrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.*
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.testFramework.LightVirtualFile
import java.util.concurrent.CancellationException

val UNITS: Key<List<OrmUnit>> = Key.create("test.units")
val CANCEL: Key<Boolean> = Key.create("test.cancel")

fun entityClass(project: Project, fqn: String): LightPsiClassBuilder {
    val c = LightPsiClassBuilder(project, fqn)
    c.addAnnotation(LightPsiAnnotation(project, "javax.persistence.Entity"))
    LightJavaFile(project, LightVirtualFile(fqn.substringAfterLast('.') + ".java"), c)
    (JavaPsiFacade.getInstance(project) as JavaPsiFacadeImpl).addClass(c)
    return c
}

class TestEntity(psiClass: PsiClass, override val parent: OrmEntity? = null, override val attributes: List<OrmEntityAttribute> = emptyList()) : AbstractJpaOrmEntity() {
    override val name: String = psiClass.name
    override val classPsiPointer: SmartPsiElementPointer<PsiClass> = SmartPointerManager.createPointer(psiClass)
}

class TestAttribute(override val name: String, type: String, override val isId: Boolean = false) : OrmEntityAttribute {
    override val ormFramework: OrmFramework = JpaOrmFramework
    override val typeFqn: Fqn = Fqn(type)
    override val associationCardinality: OrmEntityAttribute.AssociationCardinality? = null
    override val psiMemberPointer = null
}

class TestUnit(override val name: String, override val entities: List<OrmEntity>, override val defaultDataSourceId: String? = null) : OrmUnit {
    override val ormFramework: OrmFramework = JpaOrmFramework
    override val module: Module? = null
}

class TestOrmSearcher : AbstractOrmSearcher() {
    override fun getFramework(): OrmFramework = JpaOrmFramework
    override fun isEntity(psiClass: PsiClass): Boolean = EntityUtil.isEntity(psiClass)
}

/** The project's units. */
class TestUnitsProvider : OrmUnitsProvider {
    override val framework: OrmFramework = JpaOrmFramework
    override fun isFrameworkPresent(project: Project) = project.getUserData(UNITS) != null
    override fun getUnits(project: Project): List<OrmUnit> = project.getUserData(UNITS) ?: emptyList()
    override fun getUnits(module: Module): List<OrmUnit>? = null
}

/** Tables are the plural entity names; mapping is cancelled while CANCEL is set. */
class TestMappingProvider : OrmMappingProvider {
    override val framework: OrmFramework = JpaOrmFramework
    override fun isFrameworkPresent(project: Project) = project.getUserData(UNITS) != null
    override fun getTableName(ormEntity: OrmEntity): String {
        if (ormEntity.classPsiPointer?.project?.getUserData(CANCEL) == true) throw CancellationException("cancelled")
        return ormEntity.name.lowercase() + "s"
    }
    override fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?) = ormAttribute.name
    override fun getColumnAttributes(project: Project, ormEntity: OrmEntity, dbType: DbType) = ormEntity.attributes
    override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String) = emptyList<OrmEntityAttribute>()
    override fun getEntityModel(ormEntity: OrmEntity): Entity? = null
}
