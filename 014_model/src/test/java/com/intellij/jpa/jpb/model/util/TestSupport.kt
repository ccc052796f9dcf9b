package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.ep.AbstractOrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmModifiableUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.*
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.testFramework.LightVirtualFile

val UNITS: Key<List<OrmUnit>> = Key.create("test.units")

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

class TestUnit(override val name: String, override val module: Module?, override val project: Project,
               override val entities: List<OrmEntity>, override val defaultDataSourceId: String? = null,
               override val unitSettings: OrmUnitSettings? = null) : OrmModifiableUnit {
    override val ormFramework: OrmFramework = JpaOrmFramework
}

class TestOrmSearcher : AbstractOrmSearcher() {
    override fun getFramework(): OrmFramework = JpaOrmFramework
    override fun isEntity(psiClass: PsiClass): Boolean = EntityUtil.isEntity(psiClass)
    fun fromSettings(psiClass: PsiClass) = findEntityFromSettings(psiClass)
}

class TestUnitsProvider : OrmModifiableUnitsProvider {
    override val framework: OrmFramework = JpaOrmFramework
    override fun isFrameworkPresent(project: Project) = true
    override fun getUnits(project: Project): List<OrmUnit> = project.getUserData(UNITS) ?: emptyList()
    override fun getUnits(module: Module): List<OrmUnit>? = getUnits(module.project).filter { it.module == module }.ifEmpty { null }
    override fun canCreateEntity(psiClass: PsiClass) = true
    override fun createEntity(psiClass: PsiClass): OrmEntity = TestEntity(psiClass)
}

class TestMappingProvider : OrmMappingProvider {
    override val framework: OrmFramework = JpaOrmFramework
    override fun isFrameworkPresent(project: Project) = true
    override fun getTableName(ormEntity: OrmEntity) = ormEntity.name.lowercase() + "s"
    override fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?) = ormAttribute.name
    override fun getColumnAttributes(project: Project, ormEntity: OrmEntity, dbType: DbType) = ormEntity.attributes
    override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String) = emptyList<OrmEntityAttribute>()
    override fun getEntityModel(ormEntity: OrmEntity): Entity? = null
}
