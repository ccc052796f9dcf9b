/*
 * Maps Spring Data JDBC entities to database tables and columns for the ORM model layer, and
 * builds an entity model with associations for them. Table and column names come from the JAM
 * table element or the Table and Column annotations, and otherwise from the naming strategy;
 * embedded attributes are wrapped so their column names carry the embedding prefix.
 * getColumnAttributesByColumnNames does most of the work: it walks an entity's attributes, expands
 * embedded and embedded-id columns, and adds the implicit back-reference and key columns that
 * mapped collections elsewhere in the project place in this entity's table. Column lists, entity
 * models and the project-wide collection scan are cached against the PSI modification count, so
 * any PSI change rebuilds them. MyEntity links entity models lazily through initReferences, which
 * stops re-entry when entities refer to each other.
 */
package com.intellij.spring.data.jdbc.orm

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.UnknownDatatype
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality.MANY_TO_ONE
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality.ONE_TO_MANY
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality.ONE_TO_ONE
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.model.util.getPackage
import com.intellij.jpa.jpb.model.util.getType
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.project.Project
import com.intellij.psi.CommonClassNames
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.spring.data.jdbc.SpringDataJdbcConstants
import com.intellij.spring.data.jdbc.jam.SpringDataJdbcTable
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcImplicitColumnOrmEntityAttribute
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntityAttribute

/**
 * Overrides the base ORM mapping lookups; the super calls below use the shared defaults of the
 * abstract provider.
 */
open class SpringDataJdbcOrmMappingProvider : AbstractSpringDataJdbcOrmProvider, OrmMappingProvider {

    /**
     * Resolves classes to entities and builds embedded entities; one searcher per provider
     * instance.
     */
    private val ormSearcher = SpringDataJdbcOrmSearcher()

    /**
     * Schema comes only from the JAM table element; the result is null when the class pointer is
     * stale or no table element exists.
     */
    override fun getSchemaName(ormEntity: OrmEntity): String? {
        ormEntity.classPsiPointer?.element?.let { clazz ->
            return SpringDataJdbcTable.META.getJamElement(clazz)?.schemaName
        }
        return null
    }

    /**
     * Resolution order is the JAM table name, then the Table annotation value, then the naming
     * strategy on the entity name. An empty string at either annotated step falls through to the
     * next, so a class with an empty table value and the entity name Order ends with Order passed
     * through applyNamingStrategy.
     */
    override fun getTableName(ormEntity: OrmEntity): String? {
        ormEntity.classPsiPointer?.element?.let { clazz ->
            SpringDataJdbcTable.META.getJamElement(clazz)?.tableName?.let {
                if (it.isNotEmpty()) {
                    return it
                }
            }
            StudioAnnotationUtil.getStringAttributeValue(clazz,
                    "org.springframework.data.relational.core.mapping.Table", "value")?.let {
                if (it.isNotEmpty()) {
                    return it
                }
            }
        }
        return ormEntity.name.applyNamingStrategy()
    }

    /**
     * Column name for one attribute. Implicit columns carry their own name, associations that are
     * not aggregate references have no column in this table (null), embedded wrappers prepend
     * their prefix, and the rest use the Column annotation value, then the naming strategy.
     */
    override fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String? {
        if (ormAttribute is SpringDataJdbcImplicitColumnOrmEntityAttribute) {
            return ormAttribute.columnName
        }

        if (ormAttribute.associationCardinality != null
                && ormAttribute is SpringDataJdbcOrmEntityAttribute
                && !ormAttribute.isAggregateReference) {
            // It is collection or something else
            return null
        }

        // A wrapper fails the type check above even when it wraps an association, so it reaches
        // this branch and the recursive call applies that check to the wrapped attribute. Nested
        // wrappers stack prefixes, e.g. outer home_ over inner geo_ over lat gives home_geo_lat.
        if (ormAttribute is SpringDataJdbcEmbeddedOrmEntityAttribute) {
            return ormAttribute.prefix + getColumnName(ormAttribute.originalAttribute, ormEntity)
        }

        ormAttribute.psiMemberPointer?.element?.let { member ->
            StudioAnnotationUtil.getStringAttributeValue(member,
                    "org.springframework.data.relational.core.mapping.Column", "value")?.let {
                if (it.isNotEmpty()) {
                    return it
                }
            }
        }

        return ormAttribute.name.applyNamingStrategy()
    }

    /**
     * Returns the table and column that hold the join when navigating through ormAttribute.
     */
    override fun getNavigationTableAndColumnNames(ormAttribute: OrmEntityAttribute,
                                                  ormEntity: OrmEntity?,
                                                  from: OrmEntity?,
                                                  sourceEmbeddedName: String?): Pair<String?, String?>? {
        val cardinality = ormAttribute.associationCardinality

        // Navigation through an embedded attribute of ormEntity takes the base result and prepends
        // the prefix declared on that embedded attribute, e.g. prefix addr_ and column city give
        // addr_city. If no attribute has that name, the base result is returned unchanged.
        if (sourceEmbeddedName != null && ormEntity != null) {
            val originalResult = super.getNavigationTableAndColumnNames(ormAttribute, ormEntity, from, sourceEmbeddedName)
                    ?: return null
            val (targetTableName, targetColumnName) = originalResult

            // Merge with prefixes

            val embeddedAttribute = ormEntity.attributes.firstOrNull { it.name == sourceEmbeddedName }
                    ?: return targetTableName to targetColumnName

            // An embedded annotation without a prefix, or a member that no longer resolves, gives
            // an empty prefix.
            val prefix = embeddedAttribute.psiMemberPointer?.element?.let { psiMember ->
                AnnotationUtil.findAnnotation(psiMember, *SpringDataJdbcConstants.EMBEDDED_ANNOTATIONS)
                    ?.let { StudioAnnotationUtil.getStringAttributeValue(it, "prefix", "") }
            }.orEmpty()

            return targetTableName to prefix + targetColumnName
        }

        // For one-to-one and one-to-many, the foreign key sits in the referenced entity's table.
        // Its column is the collection id column: idColumn from MappedCollection, or else the
        // owner's table name.
        if (cardinality != null && cardinality != MANY_TO_ONE) {
            // Any step here that cannot be resolved (no member pointer, no project, an unknown
            // target entity or a null owner) makes the method return null instead of falling back
            // to the base lookup.
            return ormAttribute.psiMemberPointer?.let { memberPointer ->
                memberPointer.project?.let { project ->
                    val ormEntityReferencedTo = getOrmEntityByFqn(ormAttribute.typeFqn.inner, project)
                        ?: return@let null
                    val tableName = getTableName(ormEntityReferencedTo)
                    // This uses the same rule as the back-reference column that
                    // getColumnAttributesByColumnNames adds, so navigation and column lists agree
                    // on the name.
                    val columnName = MappedCollectionAttribute(ormEntity ?: return@let null, ormAttribute).idColumnName

                    return tableName to columnName
                }
            }
        }

        // No association or many-to-one
        return super.getNavigationTableAndColumnNames(ormAttribute, ormEntity, from, sourceEmbeddedName)
    }

    /**
     * Only a single id is allowed: more than one id attribute throws, so callers such as
     * getColumnAttributesByColumnNames can take the first entry as the id.
     */
    override fun getIdAttributes(project: Project, ormEntity: OrmEntity): List<OrmEntityAttribute> {
        val idAttributes = super.getIdAttributes(project, ormEntity)
        if (idAttributes.size > 1) {
            throw IllegalArgumentException(
                    "Entity ${ormEntity.name} has ${idAttributes.size} > 1 id attributes")
        }
        return idAttributes
    }

    /**
     * Cached per PSI class and dropped on any PSI change; a stale class pointer gives an empty
     * list. The values of the column map keep their column order.
     */
    override fun getColumnAttributes(project: Project, ormEntity: OrmEntity, dbType: DbType): List<OrmEntityAttribute> {

        (ormEntity.classPsiPointer?.element)?.let { psiClass ->
            return CachedValuesManager.getCachedValue(psiClass) {
                val attributes = getColumnAttributesByColumnNames(project, ormEntity).values.toList()
                CachedValueProvider.Result.create(attributes, PsiModificationTracker.MODIFICATION_COUNT)
            }
        }

        return emptyList()
    }

    /**
     * Finds the attribute path that maps to a column. A plain attribute gives a one-element list,
     * while a match inside an embedded type gives the embedding attribute followed by the inner
     * path, e.g. [address, street]. The first match in attribute order wins, and no match gives an
     * empty list.
     */
    override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): List<OrmEntityAttribute> {
        for (attr in ormEntity.attributes) {
            if (attr.isEmbedded) {
                ormEntity.classPsiPointer?.project?.let { project ->
                    attr.typeFqn.toPsiClass(project)?.let { embeddedPc ->
                        val embeddedOrmEntity = ormSearcher.findOrCreateEmbeddedEntity(embeddedPc)
                            ?: return@let
                        val innerAttr = findOrmAttributeForColumn(embeddedOrmEntity, columnName)
                        if (innerAttr.isNotEmpty()) {
                            return listOf(attr) + innerAttr
                        }
                    }
                }
            } else {
                // A non-embedded attribute is compared against the column name computed for this
                // entity.
                if (columnName == getColumnName(attr, ormEntity)) {
                    return listOf(attr)
                }
            }
        }
        return emptyList()
    }

    /**
     * The model comes from the per-class cache with its references already linked.
     */
    override fun getEntityModel(ormEntity: OrmEntity): Entity? {
        return MyEntity.instanceOfWithInitReferences(ormEntity)
    }

    /**
     * For aggregate references the target is the first type argument, the referenced entity rather
     * than the reference wrapper. With no type arguments it falls back to the base rule.
     */
    override fun getAttributeTargetType(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute): Fqn {
        if (ormAttribute is SpringDataJdbcOrmEntityAttribute && ormAttribute.isAggregateReference) {
            return ormAttribute.typeFqn.generics.firstOrNull() ?: super.getAttributeTargetType(ormEntity, ormAttribute)
        }
        return super.getAttributeTargetType(ormEntity, ormAttribute)
    }

    /**
     * Entity model backed by an OrmEntity. Scalar fields are set in the constructor; parent and
     * attributes are filled later by initReferences, because building attributes can reach back to
     * this same entity.
     */
    private class MyEntity(
            val ormEntity: OrmEntity
    ) : EntityModel() {

        init {
            // Needs a live class pointer, and a stale one throws here; instanceOf only constructs
            // the model after it has read the element.
            val clazz = ormEntity.classPsiPointer!!.element!!
            name = ormEntity.name
            // The table is the JAM table name when it is non-empty, else the naming strategy
            // applied to the entity name.
            table = SpringDataJdbcTable.META.getJamElement(clazz)?.tableName?.takeIf { it.isNotEmpty() }
                    ?: name.applyNamingStrategy()
            packageName = clazz.getPackage()
            className = clazz.name
            module = clazz.module()
        }

        /**
         * Set only after parent and attributes are assigned; it is read without the lock as the
         * fast path.
         */
        @Volatile
        private var isReferencesInitialized = false
        @Volatile
        private var isReferencesInitializing = false

        fun initReferences() {
            // The second flag stops re-entry from the same thread. Entities that refer to each
            // other call back into initReferences through instanceOfWithInitReferences while
            // attributes are still being built, and the flag ends that recursion. The flags are
            // checked again inside the lock so that only one thread builds the references. The lock
            // is shared by all entities, so two threads building entities that refer to each other
            // do not wait on each other's lock.
            if (!isReferencesInitialized) {
                synchronized(MyEntity) {
                    if (!isReferencesInitialized && !isReferencesInitializing) {
                        isReferencesInitializing = true
                        try {
                            // The parent is linked through the cache, so its model is shared with
                            // other callers.
                            parent = ormEntity.parent?.let { instanceOfWithInitReferences(it) }
                            // Each attribute must be a SpringDataJdbcOrmEntityAttribute, and any
                            // other type throws ClassCastException. The table name is passed on
                            // for the default join column.
                            attributes = ormEntity.attributes.map { attr ->
                                MyEntityAttribute(attr as SpringDataJdbcOrmEntityAttribute, table)
                            }
                            // Set only on success. If building throws, the finally block clears
                            // the in-progress flag so that a later call retries.
                            isReferencesInitialized = true
                        } finally {
                            isReferencesInitializing = false
                        }
                    }
                }
            }
        }

        override fun getPsiClass(): PsiClass? {
            return ormEntity.classPsiPointer?.element
        }

        companion object {
            /**
             * One model per PSI class, rebuilt after any PSI change; null when the class pointer
             * is stale. Repeated calls return the same instance until then, which lets entities
             * that refer to each other share models.
             */
            fun instanceOf(ormEntity: OrmEntity): MyEntity? {
                return ormEntity.classPsiPointer?.element?.let { psiClass ->
                    CachedValuesManager.getCachedValue(psiClass) {
                        val value = MyEntity(ormEntity)
                        CachedValueProvider.Result.create(value, PsiModificationTracker.MODIFICATION_COUNT)
                    }
                }
            }

            /**
             * Links references on first use. During a re-entrant call from the same build, the
             * returned instance may still have its references unset.
             */
            fun instanceOfWithInitReferences(ormEntity: OrmEntity): MyEntity? {
                val result = instanceOf(ormEntity) ?: return null
                result.initReferences()
                return result
            }
        }

    }

    /**
     * Attribute model built from one Spring Data JDBC attribute. The branches are tried in order,
     * so an aggregate reference is handled as a column even if it also has a cardinality.
     */
    private class MyEntityAttribute(attr: SpringDataJdbcOrmEntityAttribute,
                                    table: String) : EntityAttributeModel() {
        init {
            val project = attr.psiMemberPointer.project

            name = attr.name

            setId(attr.isId)

            val typeFqn = attr.typeFqn
            // The collection type is looked up only for generic types, by the external full name;
            // a non-generic type gets null.
            collectionType = if (typeFqn.generics.isNotEmpty()) {
                Datatypes.CollectionDatatype.getByFqn(typeFqn.externalFullName)
            } else null

            when {
                // An aggregate reference is stored as a column but typed as the entity model named
                // by its first type argument, or as UnknownDatatype when that does not resolve to
                // an entity.
                attr.isAggregateReference -> {
                    column = getColumnName(attr)
                    mappingType = EntityAttribute.MappingType.ASSOCIATION
                    type = typeFqn.generics
                            .firstOrNull()
                            ?.toPsiClass(project)
                            ?.let { targetPsiClass ->
                                OrmUtil.getOrmEntityForPsiClass(SpringDataJdbcOrmFramework, targetPsiClass)
                            }
                            ?.let { ormEntity ->
                                MyEntity.instanceOfWithInitReferences(ormEntity)
                            }
                            ?: UnknownDatatype(typeFqn.inner.externalFullName)
                }
                // For other associations this side is the owner, and the join column lives in the
                // target's table.
                attr.associationCardinality != null -> {
                    setOwner(true)
                    // Many-to-many, and any other value, throws.
                    cardinality = when (attr.associationCardinality) {
                        ONE_TO_ONE -> EntityAttribute.Cardinality.ONE_TO_ONE
                        ONE_TO_MANY -> EntityAttribute.Cardinality.ONE_TO_MANY
                        MANY_TO_ONE -> EntityAttribute.Cardinality.MANY_TO_ONE
                        else -> throw IllegalStateException("Many-to-many cardinality is not supported")
                    }
                    mappingType = EntityAttribute.MappingType.ASSOCIATION

                    // Without an explicit idColumn, the join column defaults to the owner's table
                    // name, e.g. "orders".
                    val idColumn = (StudioAnnotationUtil.getStringAttributeValue(
                            attr.psiMemberPointer.element,
                            "org.springframework.data.relational.core.mapping.MappedCollection",
                            "idColumn")?.takeIf { it.isNotBlank() } ?: table)

                    // Maps the foreign-key column in the target table to this entity's id, e.g.
                    // orders to id.
                    joinColumns[idColumn] = "id"

                    type = typeFqn.inner.toPsiClass(project)
                            ?.let {
                                OrmUtil.getOrmEntityForPsiClass(SpringDataJdbcOrmFramework, it)
                            }
                            ?.let { ormEntity ->
                                MyEntity.instanceOfWithInitReferences(ormEntity)
                            }
                            ?: UnknownDatatype(typeFqn.inner.externalFullName)
                }
                // The type is the embedded entity's model, or null when the type or entity cannot
                // be resolved; no column is set on this attribute.
                attr.isEmbedded -> {
                    type = typeFqn.inner.toPsiClass(project)
                        ?.let { pc ->
                            OrmSearcher.getForFramework(SpringDataJdbcOrmFramework).findOrCreateEmbeddedEntity(pc)
                        }
                        ?.let { embeddedEntity ->
                            MyEntity.instanceOfWithInitReferences(embeddedEntity)
                        }

                    mappingType = EntityAttribute.MappingType.EMBEDDED
                }
                else -> {
                    // Basic attribute...
                    column = getColumnName(attr)

                    val name = typeFqn.inner.externalFullName
                    // Strict lookup by the full type name; an unknown name becomes UnknownDatatype
                    // instead of failing.
                    type = Datatypes.BasicDatatype.getInstanceStrict(name)
                            ?: UnknownDatatype(name)
                    mappingType = EntityAttribute.MappingType.DATATYPE
                }
            }
        }
    }

    /**
     * Attribute of an embedded entity whose column name gets the prefix of the embedding attribute
     */
    protected class SpringDataJdbcEmbeddedOrmEntityAttribute(
            val originalAttribute: OrmEntityAttribute,
            val prefix: String = "",
            val targetEntity: OrmEntity? = null
    ) : OrmEntityAttribute by originalAttribute {
        /**
         * Every OrmEntityAttribute member is delegated to originalAttribute, so only the type,
         * prefix and targetEntity set the wrapper apart. This unwraps nested wrappers to the first
         * attribute that is not a wrapper, e.g. a wrapper around a wrapper around lat returns lat.
         */
        val originalAttributeDeep: OrmEntityAttribute get() =
            if (originalAttribute is SpringDataJdbcEmbeddedOrmEntityAttribute) {
                originalAttribute.originalAttributeDeep
            } else {
                originalAttribute
            }
    }

    /**
     * Builds the ordered map from column name to attribute for one entity's table. LinkedHashMap
     * keeps attribute order, and a later attribute with the same column name replaces the earlier
     * entry. The entity must be a SpringDataJdbcOrmEntity (the cast throws otherwise), and the
     * method calls itself through getEmbeddedAttributes for each embedded type.
     */
    private fun getColumnAttributesByColumnNames(project: Project, ormEntity: OrmEntity): Map<String, OrmEntityAttribute> {
        ormEntity as SpringDataJdbcOrmEntity
        val result: MutableMap<String, OrmEntityAttribute> = LinkedHashMap()
        for (attribute in ormEntity.attributes) {
            if (attribute.associationCardinality != null && !attribute.isAggregateReference) {
                // Collections and other references are not columns
                continue
            }
            // The embedded type's columns are merged in, already prefixed.
            if (attribute.isEmbedded) {
                val embeddedAttributes = getEmbeddedAttributes(project, ormEntity, attribute)
                result.putAll(embeddedAttributes)
                continue
            } else if (attribute.isAggregateReference) {
                // Process @Reference manually
                val targetEntity = attribute.typeFqn.generics.firstOrNull()
                    ?.let { typeFqn -> getOrmEntityByFqn(typeFqn, project) }
                // Only an embedded id on the referenced entity takes the special path;
                // getIdAttributes throws if that entity has several ids.
                val idAttribute = targetEntity?.let { getIdAttributes(project, it).firstOrNull() }
                if (targetEntity != null && idAttribute != null && idAttribute.isEmbedded) {

                    val targetTableName = getTableName(targetEntity).orEmpty()

                    getEmbeddedAttributes(project, targetEntity, idAttribute)
                        .forEach { (columnName, embeddedAttribute) ->
                            SpringDataJdbcEmbeddedOrmEntityAttribute(
                                    embeddedAttribute, "${targetTableName}_", targetEntity)
                                .also {
                                    // Each id column of the referenced entity becomes
                                    // targetTable_column, e.g. table customer and embedded id
                                    // column region give customer_region.
                                    result["${targetTableName}_$columnName"] = it
                                }
                        }
                    continue
                }
                // Otherwise the reference is mapped as a plain column below
            }

            // Plain column; an attribute whose column name is null is left out.
            getColumnName(attribute, ormEntity)?.let {
                result[it] = attribute
            }
        }

        // Second pass: columns that exist in this table only because another entity's collection
        // or reference points here. A stale class pointer throws at this line.
        val clazz = ormEntity.classPsiPointer.element!!
        val entityFqn = Fqn.ofClass(clazz) ?: return result
        for (collectionAttribute in getAllMappedCollectionAttributes(project)) {
            // Matches on the element type, e.g. an Order holding List<Item> adds columns to Item's
            // table.
            if (entityFqn != collectionAttribute.attribute.typeFqn.inner) {
                // Is not about current entity
                continue
            }

            // Add a column for id
            val idColumnName = collectionAttribute.idColumnName

            // The owner needs an id attribute; an owner without one adds no columns.
            val referencedIdAttribute = collectionAttribute.entity.attributes.firstOrNull { it.isId }
                ?: continue

            // An embedded owner id gives one column per id part, prefixed with the owner's table,
            // e.g. orders and id part region give orders_region. The implicit attribute's name
            // joins the owner name and the part name in the same way.
            if (referencedIdAttribute.isEmbedded) {

                // Falls back to the id column name when the owner has no table name.
                val targetTableName = getTableName(collectionAttribute.entity) ?: idColumnName

                // Process embedded attributes with prefixes
                getEmbeddedAttributes(project, collectionAttribute.entity, referencedIdAttribute)
                    .forEach { (embeddedColumnName, embeddedAttribute) ->
                        val columnName = "${targetTableName}_${embeddedColumnName}"
                        val implicitAttr = SpringDataJdbcImplicitColumnOrmEntityAttribute(
                                collectionAttribute.entity.name + "_" + embeddedAttribute.name,
                                embeddedAttribute.typeFqn,
                                embeddedAttribute,
                                collectionAttribute.entity,
                                columnName
                        )

                        result[columnName] = implicitAttr
                    }
            } else {
                // A simple id gives one column named idColumnName, typed with the owner's id type.
                SpringDataJdbcImplicitColumnOrmEntityAttribute(
                        idColumnName,
                        referencedIdAttribute.typeFqn,
                        collectionAttribute.attribute,
                        collectionAttribute.entity,
                        idColumnName
                ).also {
                    result[idColumnName] = it
                }
            }

            // Add a column for key
            val attrFqn = collectionAttribute.attribute.typeFqn
            // A Map, with two type arguments, gets a key column typed by its key type. Collections
            // that match neither branch, such as sets, get no key column.
            if (attrFqn.generics.size == 2) {
                // Map
                SpringDataJdbcImplicitColumnOrmEntityAttribute(
                        collectionAttribute.keyColumnName,
                        attrFqn.generics.first(),
                        collectionAttribute.attribute,
                        null, collectionAttribute.keyColumnName
                ).also {
                    result[collectionAttribute.keyColumnName] = it
                }
            } else if (attrFqn.generics.size == 1
                    && !attrFqn.className.endsWith("Set")
                    && (attrFqn.className.endsWith("List") ||
                            isInheritor(project, attrFqn, CommonClassNames.JAVA_UTIL_LIST))) {
                // List
                val typeFqn = result[collectionAttribute.keyColumnName]?.typeFqn
                    ?: Fqn.STRING
                // A List needs exactly one type argument, a name that does not end in Set, and
                // either a name ending in List or inheritance from java.util.List. The index
                // column reuses the type of an existing column with that name, else String.
                SpringDataJdbcImplicitColumnOrmEntityAttribute(
                        collectionAttribute.keyColumnName,
                        typeFqn,
                        collectionAttribute.attribute,
                        null, collectionAttribute.keyColumnName
                ).also {
                    result[collectionAttribute.keyColumnName] = it
                }
            }
        }
        return result
    }

    /**
     * Null when the class does not resolve or is not an entity the searcher knows.
     */
    private fun getOrmEntityByFqn(fqn: Fqn, project: Project): OrmEntity? {
        return fqn.toPsiClass(project)
                ?.let { ormSearcher.findEntityForClass(it) }
    }

    /**
     * Project-wide list of association attributes that can put columns into another entity's
     * table, cached until the next PSI change. Entities come from every ORM unit of the framework.
     * Attributes inside embedded types are included but keep the outer entity as owner, so their
     * default id column is the outer entity's table. Aggregate references are left out, since they
     * are mapped as columns of their own table.
     */
    private fun getAllMappedCollectionAttributes(project: Project): List<MappedCollectionAttribute> {
        return CachedValuesManager.getManager(project).getCachedValue(project) {
            val result = mutableListOf<MappedCollectionAttribute>()
            OrmUnitsProvider.getForFramework(SpringDataJdbcOrmFramework).getUnits(project).forEach { ormUnit: OrmUnit ->
                ormUnit.entities.forEach { entity ->
                    getReferenceAttributes(entity).mapNotNullTo(result) { attribute ->
                        if (attribute !is SpringDataJdbcOrmEntityAttribute || !attribute.isAggregateReference) {
                            MappedCollectionAttribute(entity, attribute)
                        } else {
                            // Skip @Reference
                            null
                        }
                    }
                }
            }
            CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT)
        }
    }

    /**
     * True only when both names resolve and the first class inherits the second, directly or
     * through ancestors; false for a class compared with itself.
     */
    protected fun isInheritor(project: Project, fqn: Fqn, inheritorFqn: String): Boolean {
        val pc1 = fqn.toPsiClass(project) ?: return false
        val pc2 = Fqn.ofFullName(inheritorFqn).toPsiClass(project) ?: return false
        return pc1.isInheritor(pc2, true)
    }

    /**
     * Collects the association attributes of an entity and descends into embedded types by
     * building a new SpringDataJdbcOrmEntity for each one. Embedded members whose type is not a
     * resolvable class are skipped.
     */
    private fun getReferenceAttributes(ormEntity: OrmEntity): MutableList<OrmEntityAttribute> {
        val result = mutableListOf<OrmEntityAttribute>()
        for (attribute in ormEntity.attributes) {
            if (attribute.associationCardinality != null) {
                // Collections, references
                result.add(attribute)
            }
            if (attribute.isEmbedded) {
                val psiType = attribute.psiMemberPointer?.element?.getType()
                val psiClass = (psiType as? PsiClassType)?.resolve() ?: continue
                result.addAll(getReferenceAttributes(SpringDataJdbcOrmEntity(psiClass)))
            }
        }
        return result
    }

    /**
     * Column map for one embedded attribute, keyed by prefixed column name. The embedded type's
     * columns are computed as if it were its own table, each is wrapped with this attribute's
     * prefix and then named through getColumnName, e.g. prefix addr_ and column street give
     * addr_street. An unresolvable member or type gives an empty map.
     */
    protected fun getEmbeddedAttributes(project: Project,
                                        ormEntity: OrmEntity,
                                        attribute: OrmEntityAttribute): Map<String, OrmEntityAttribute> {
        val embeddedAttribute: Map<String, OrmEntityAttribute>? = attribute.psiMemberPointer?.element?.let { psiMember ->
            val psiType = psiMember.getType()
            val psiClass = (psiType as? PsiClassType)?.resolve() ?: return@let emptyMap()

            val embeddedTableOrmEntity = SpringDataJdbcOrmEntity(psiClass)

            val prefix = AnnotationUtil.findAnnotation(psiMember, *SpringDataJdbcConstants.EMBEDDED_ANNOTATIONS)
                ?.let { StudioAnnotationUtil.getStringAttributeValue(it, "prefix", "") } ?: ""

            // Returns from getEmbeddedAttributes directly. Columns whose name is null are dropped,
            // and when two share a column name the last one wins.
            return getColumnAttributesByColumnNames(project, embeddedTableOrmEntity)
                .values
                .asSequence()
                .map { SpringDataJdbcEmbeddedOrmEntityAttribute(it, prefix) }
                .mapNotNull { embeddedOrmEntityAttribute ->
                    getColumnName(embeddedOrmEntityAttribute, ormEntity)?.let { columnName ->
                        columnName to embeddedOrmEntityAttribute
                    }
                }
                .associate { it }
        }

        return embeddedAttribute ?: emptyMap()
    }

    /**
     * Back-reference and key column names for one association attribute owned by entity. It is an
     * inner class so that it can call this provider's getTableName.
     */
    private inner class MappedCollectionAttribute(
            val entity: OrmEntity,
            val attribute: OrmEntityAttribute
    ) {
        val idColumnName: String
        val keyColumnName: String

        init {
            val mappedCollectionAnnotation = attribute.psiMemberPointer?.element?.let { member ->
                AnnotationUtil.findAnnotation(member,
                        "org.springframework.data.relational.core.mapping.MappedCollection")
            }
            // Uses the MappedCollection idColumn when it is not blank, else the owner's table
            // name, e.g. orders; it throws when neither is available.
            idColumnName = mappedCollectionAnnotation
                ?.let { AnnotationUtil.getStringAttributeValue(it, "idColumn") }
                ?.takeIf { it.isNotBlank() }
                ?: this@SpringDataJdbcOrmMappingProvider.getTableName(entity)
                ?: throw IllegalArgumentException(
                        "Cannot calculate fkColumn name for ${entity.name}.${attribute.name}")
            // Uses keyColumn when it is not blank, else the owner's table name plus _key, e.g.
            // orders_key.
            keyColumnName = mappedCollectionAnnotation
                ?.let { AnnotationUtil.getStringAttributeValue(it, "keyColumn") }
                ?.takeIf { it.isNotBlank() }
                ?: this@SpringDataJdbcOrmMappingProvider.getTableName(entity) + "_key"
        }
    }
}
