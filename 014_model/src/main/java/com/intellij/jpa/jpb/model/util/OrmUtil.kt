/*
 * Helpers that link ORM units, entities and attributes to IntelliJ PSI classes, data stores, icons
 * and the "ORM" tool window. Each lookup goes through a framework's extension points: OrmSearcher
 * finds entities, units and data source ids, OrmUnitsProvider lists units per module or project,
 * and OrmMappingProvider gives table names. DataSourceLoader then turns a data source id into a
 * store. Conversions to the Entity and EntityAttribute model check for the custom JPA classes
 * first, then the PSI-backed JPA classes, and return null for any other kind. Two nested classes
 * expose a plain PsiClass and its fields as JPA ORM objects without checking any mapping
 * annotations.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmModifiableUnit
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.structure.OrmStructurePanel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.search.PackageScope

import javax.swing.Icon

object OrmUtil {

    /**
     * Takes the first content of the tool window registered as "ORM"; the result is null if the
     * window, its content manager or content 0 is missing, or if its component is not an
     * OrmStructurePanel.
     */
    fun getActiveOrmContentPanel(project: Project): OrmStructurePanel? {
        return (ToolWindowManager.getInstance(project).getToolWindow("ORM")?.contentManager?.getContent(0)?.component as? OrmStructurePanel)
    }

    fun isOrmFrameworkCompatibleWithDataStore(ormFramework: OrmFramework, dataStore: AbstractRdbmsStore): Boolean {
        // True when any supported db type has a URL prefix that the store's URL starts with; a
        // null prefix or a null URL counts as no match, so a store without a URL is never
        // compatible.
        return ormFramework.supportedDbTypes.any { dbType -> dbType.urlPrefix?.let { dataStore.dbProperties.url?.startsWith(it) } == true }
    }

    fun getAssociatedDataStore(project: Project, ormUnit: OrmUnit): AbstractRdbmsStore? {
        // The framework's searcher maps the unit to a data source id; with no id, the loader is
        // never asked.
        val dataSourceId = OrmSearcher.getForFramework(ormUnit.ormFramework).findAssociatedDataSourceId(ormUnit)
                ?: return null

        return DataSourceLoader.getInstance(project).findDataStoreById(dataSourceId)
    }

    fun getAssociatedDataStore(psiClass: PsiClass, ormFramework: OrmFramework): AbstractRdbmsStore? {
        // Null when the class is not an entity of this framework; otherwise the entity overload
        // runs, including its custom-store fallback.
        return getOrmEntityForPsiClass(ormFramework, psiClass)?.let { getAssociatedDataStore(it) }
    }

    fun getAssociatedDataStore(ormEntity: OrmEntity): AbstractRdbmsStore? {
        // An entity whose class pointer no longer resolves has no store; the resolved class also
        // supplies the project for the loader.
        val psiClass = ormEntity.classPsiPointer?.element ?: return null

        val dataSourceId = OrmSearcher.getForFramework(ormEntity.ormFramework).findAssociatedDataSourceId(ormEntity)

        val dataSourceLoader = DataSourceLoader.getInstance(psiClass.project)

        if (dataSourceId != null) {
            // An explicit id always wins: if it resolves to nothing, null is returned and the
            // custom-store fallback is not tried.
            return dataSourceLoader.findDataStoreById(dataSourceId)
        }

        // No explicit data source: use the only custom store, or the default-schema one when all share a URL
        val customDataStores: Collection<CustomDataStore> = dataSourceLoader.customDataStores.filterIsInstance<CustomDataStore>()

        if (customDataStores.size == 1) {
            return customDataStores.first()
        } else {
            // Example: three stores, two on base URL A and one on base URL B, form two groups, so
            // null is returned; if all three use URL A, there is one group. With no custom stores
            // there are zero groups, so the result is null.
            val byUrlWithoutParams = customDataStores.groupBy { it.dbProperties.urlWithoutParams }
            if (byUrlWithoutParams.size == 1) {
                // With several stores sharing one base URL, the one without a custom schema is
                // taken; null is returned if every store has a custom schema.
                return customDataStores.firstOrNull { it.customSchemaName == null }
            }
        }

        return null
    }

    fun <T : OrmProvider> getOrmProviderByEvent(ep: ExtensionPointName<T>, event: AnActionEvent): T? {
        // No project on the event means no provider can be checked for presence.
        val project = event.project ?: return null
        val ormFramework = getOrmFrameworkByEvent(event)
        // The first extension in registration order whose framework equals the event's framework
        // and is present in the project wins.
        return ep.extensionList.find {
            it.framework == ormFramework && it.isFrameworkPresent(project)
        }
    }

    fun getOrmFrameworkByEvent(event: AnActionEvent): OrmFramework? {
        return EventDataProviderEP.AGGREGATOR.getOrmFramework(event)
    }

    fun getOrmUnitAndEntityForPsiFile(psiFile: PsiFile): Pair<OrmUnit, OrmEntity>? {
        val psiFileVirtualFile = psiFile.virtualFile

        // The sequence is lazy, so it stops at the first unit holding an entity whose class lives
        // in this file. For each provider, units come from the file's module, or from the whole
        // project when there is no module or the module lookup returns null.
        return OrmUnitsProvider.EP_NAME.extensionList.asSequence()
            .filter { it.isFrameworkPresent(psiFile.project) }
            .flatMap { ormUnitsProvider ->
                psiFile.module?.let { ormUnitsProvider.getUnits(it) } ?: ormUnitsProvider.getUnits(psiFile.project)
            }.mapNotNull {
                // Entities are matched by virtual file, not by class, so any class in the file can
                // pick out the entity.
                it.entities.find { ormEntity ->
                    ormEntity.classPsiPointer?.element?.containingFile?.virtualFile == psiFileVirtualFile
                }?.let { ormEntity -> it to ormEntity }
            }.firstOrNull()
    }

    fun getOrmEntityForPsiClass(ormFramework: OrmFramework, psiClass: PsiClass): OrmEntity? {
        return OrmSearcher.getForFramework(ormFramework).findEntityForClass(psiClass)
    }

    fun getOrmEntityForPsiClass(psiClass: PsiClass): OrmEntity? {
        // Searchers are tried in order and the first non-null entity is kept, so when several
        // frameworks claim the class, the earlier searcher decides.
        return OrmSearcher.getAllForProject(psiClass.project).firstNotNullOfOrNull { it.findEntityForClass(psiClass) }
    }

    fun getOrmUnitForPsiFile(psiFile: PsiFile): OrmUnit? {
        return getOrmUnitAndEntityForPsiFile(psiFile)?.first
    }

    fun getOrmUnitForPsiFile(ormFramework: OrmFramework, psiFile: PsiFile): OrmUnit? {
        // Only files that own classes are checked, and the first class with a unit decides; any
        // other file gives null.
        return (psiFile as? PsiClassOwner)?.classes?.firstNotNullOfOrNull {
            getOrmUnitForPsiClass(ormFramework, it)
        }
    }

    fun getOrmUnitForPsiClass(ormFramework: OrmFramework, psiClass: PsiClass): OrmUnit? {
        // Unlike getForFramework, findForFramework may return null, and then so does this method.
        return OrmSearcher.findForFramework(ormFramework)?.findOrmUnitForPsiClass(psiClass)
    }

    fun hasPersistentEntity(entities: Iterable<OrmEntity>): Boolean {
        // Non-JPA entities always count as persistent. A JPA entity counts only if its class
        // resolves and is neither embeddable nor a mapped superclass. An empty input gives false.
        return entities.any { it.ormFramework != JpaOrmFramework || it.classPsiPointer?.element?.let { psiClass -> !EntityUtil.isEmbeddable(psiClass) && !EntityUtil.isMappedSuperclass(psiClass) } == true }
    }

    fun createEnumClassIfNeeded(attribute: EntityAttributeModel, targetDirectory: PsiDirectory, language: SourceLanguage) {
        if (attribute.mappingType === EntityAttribute.MappingType.ENUM && attribute.type is EnumType) {
            val project = targetDirectory.project
            // The enum is created only when the type has no fqn or the fqn resolves to no class.
            // If no TemplateHelper exists for the language, nothing is created.
            val existingEnum = attribute.type.fqn?.let { Fqn.ofFullName(it).toPsiClass(project) }
            if (existingEnum == null) {
                TemplateHelper.getInstance(project, language.language)?.createEnumClass(targetDirectory, attribute.type as EnumType, language)
            }
        }
    }

    fun getOrmFrameworkIcon(project: Project, ormFramework: OrmFramework): Icon? {
        // JPA has no icon of its own here: it gets the Hibernate icon in Hibernate projects and
        // null otherwise.
        if (ormFramework != JpaOrmFramework) {
            return ormFramework.icon
        } else {
            if (DependenciesUtils.isHibernateProject(project)) {
                return JpaIcons.Hibernate
            }
        }
        return null
    }

    fun getOrmAttributeIcon(attr: OrmEntityAttribute): Icon {
        // Order matters: an id that is also ONE_TO_ONE shows the id icon, and a cardinality beats
        // transient or embedded.
        return when {
            attr.isId -> JpaIcons.AttributeId
            attr.associationCardinality === AssociationCardinality.ONE_TO_ONE -> JpaIcons.Relations.OneToOne
            attr.associationCardinality === AssociationCardinality.ONE_TO_MANY -> JpaIcons.Relations.OneToMany
            attr.associationCardinality === AssociationCardinality.MANY_TO_ONE -> JpaIcons.Relations.ManyToOne
            attr.associationCardinality === AssociationCardinality.MANY_TO_MANY -> JpaIcons.Relations.ManyToMany
            attr.isTransient -> JpaIcons.SpringData.TransientEntityAttribute
            attr.isEmbedded -> JpaIcons.Relations.Embedded
            else -> JpaIcons.AttributeBasic
        }
    }

    fun getOrmReferenceAttributeIcon(attr: OrmEntityAttribute): Icon {
        // A null or unlisted cardinality falls back to the generic relationship icon.
        return when (attr.associationCardinality) {
            AssociationCardinality.ONE_TO_ONE -> JpaIcons.Relations.OneToOne
            AssociationCardinality.ONE_TO_MANY -> JpaIcons.Relations.OneToMany
            AssociationCardinality.MANY_TO_ONE -> JpaIcons.Relations.ManyToOne
            AssociationCardinality.MANY_TO_MANY -> JpaIcons.Relations.ManyToMany
            else -> JpaIcons.Relationship
        }
    }

    fun getEntityClassesFromPackage(ormUnit: OrmModifiableUnit, packageFqn: String): Sequence<PsiClass> {
        // An empty sequence is returned if the facade is not a JavaPsiFacadeImpl or the package
        // cannot be found.
        val javaPsiFacade = (JavaPsiFacade.getInstance(ormUnit.project) as? JavaPsiFacadeImpl) ?: return emptySequence()
        val targetPackage = javaPsiFacade.findPackage(packageFqn) ?: return emptySequence()

        // The scope includes subpackages and excludes library classes; a null result from the
        // searcher becomes an empty sequence.
        return OrmSearcher.getForFramework(ormUnit.ormFramework).findEntityClasses(ormUnit.project, PackageScope(targetPackage, true, false))
                ?: emptySequence()
    }

    fun getEntityByOrmEntity(ormEntity: OrmEntity): Entity? {
        // Custom entities carry their Entity directly. PSI-backed JPA entities are wrapped in an
        // EntityPsi built from the resolved class, which gives null if the pointer no longer
        // resolves.
        return when (ormEntity) {
            is CustomJpaOrmEntity -> ormEntity.entity
            is AbstractJpaOrmEntity -> EntityPsi.getInstance(ormEntity.classPsiPointer?.element ?: return null)
            else -> null
        }
    }

    fun getOrmEntityFqn(ormEntity: OrmEntity): String {
        // Falls back to the entity's name when the class no longer resolves or has no qualified
        // name.
        return when (ormEntity) {
            is CustomJpaOrmEntity -> ormEntity.entity.fqn
            else -> ormEntity.classPsiPointer?.element?.qualifiedName ?: ormEntity.name
        }
    }

    fun getEntityAttributeByOrmEntityAttributes(ormEntityAttribute: OrmEntityAttribute): EntityAttribute? {
        // Mirrors getEntityByOrmEntity, with the member pointer in place of the class pointer.
        return when (ormEntityAttribute) {
            is CustomJpaOrmEntityAttribute -> ormEntityAttribute.attribute
            is AbstractJpaOrmEntityAttribute -> EntityAttributePsi.getInstance(ormEntityAttribute.psiMemberPointer?.element ?: return null)
            else -> null
        }
    }

    fun getOwnAndParentsAttributes(ormEntity: OrmEntity): List<OrmEntityAttribute> {
        // Recursion puts own attributes first, then the parent's, then the grandparent's.
        // Attributes that share a name are all kept.
        val parent = ormEntity.parent ?: return ormEntity.attributes

        return ormEntity.attributes + getOwnAndParentsAttributes(parent)
    }

    fun getTableName(ormEntity: OrmEntity): String? {
        // Null when the framework has no mapping provider, or when the provider finds no table.
        return OrmMappingProvider.findForFramework(ormEntity.ormFramework)?.getTableName(ormEntity)
    }

    /**
     * The class must have a name, because the constructor throws on a null name.
     */
    class OrmPojoEntity(psiClass: PsiClass) : OrmEntity {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiClass.name!!
        override val classPsiPointer = SmartPointerManager.createPointer(psiClass)

        /**
         * Recomputed on every access from the pointer. It covers every field the class declares
         * and is empty once the class no longer resolves.
         */
        override val attributes: List<OrmEntityAttribute>
            get() = classPsiPointer.element?.fields?.map {
                OrmPojoEntityAttribute(it)
            } ?: emptyList()
    }

    /**
     * Never an id and never an association; name and type are captured once, at construction.
     */
    class OrmPojoEntityAttribute(psiField: PsiField) : OrmEntityAttribute {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiField.name
        override val typeFqn = Fqn.ofType(psiField.type)
        override val isId = false
        override val associationCardinality: AssociationCardinality? = null
        override val psiMemberPointer: SmartPsiElementPointer<PsiMember> = SmartPointerManager.createPointer<PsiMember>(psiField)
    }

    fun guessPojoBeanConfiguration(contextElement: PsiElement, ormFramework: OrmFramework): PojoBeanConfiguration {
        val unitProvider = OrmUnitsProvider.getForFramework(ormFramework)
        // Units come from the context module, falling back to the project when there is no module
        // or the module gives null. Only each unit's first entity is tried, and the project-wide
        // guess is used when none resolves.
        return (contextElement.module?.let { unitProvider.getUnits(it) ?: unitProvider.getUnits(contextElement.project) }
                ?: unitProvider.getUnits(contextElement.project)).asSequence().firstNotNullOfOrNull { unit ->
                    unit.entities.firstOrNull()?.classPsiPointer?.element?.let { PojoBeanConfiguration.guessForPsiClass(it) }
                } ?: PojoBeanConfiguration.guessForProject(contextElement.project)
    }

    fun isAnyEntityInProject(project: Project): Boolean {
        // True as soon as any searcher for the project reports an entity.
        return OrmSearcher.getAllForProject(project).any { it.hasAnyEntity(project, null) }
    }
}
