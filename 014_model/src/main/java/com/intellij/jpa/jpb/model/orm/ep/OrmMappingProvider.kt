package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * Maps the entities of one ORM framework to tables and columns.
 */
interface OrmMappingProvider : OrmProvider {
    fun getTableName(ormEntity: OrmEntity): String?
    fun getSchemaName(ormEntity: OrmEntity): String? = null
    fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String?

    /** The table and column an attribute points at: by default the entity's table and the attribute's column. */
    fun getNavigationTableAndColumnNames(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?,
                                         from: OrmEntity?, sourceEmbeddedName: String?): Pair<String?, String?>? {
        val entity = ormEntity ?: return null
        return getTableName(entity) to getColumnName(ormAttribute, entity)
    }

    /** The id attributes of the entity and of its parents. */
    fun getIdAttributes(project: Project, ormEntity: OrmEntity): List<OrmEntityAttribute> =
        OrmUtil.getOwnAndParentsAttributes(ormEntity).filter { it.isId }

    fun getColumnAttributes(project: Project, ormEntity: OrmEntity, dbType: DbType): List<OrmEntityAttribute>
    fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): List<OrmEntityAttribute>
    fun getEntityModel(ormEntity: OrmEntity): Entity?

    /** The type an attribute refers to: the element type of a collection, else its own type. */
    fun getAttributeTargetType(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute): Fqn = ormAttribute.typeFqn.inner

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<OrmMappingProvider> = ExtensionPointName.create("com.intellij.jpa.ormMappingProvider")

        @JvmStatic
        fun findForFramework(framework: OrmFramework): OrmMappingProvider? =
            EP_NAME.extensionList.firstOrNull { it.framework == framework }
    }
}
