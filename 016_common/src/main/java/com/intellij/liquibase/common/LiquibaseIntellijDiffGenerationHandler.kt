package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.openapi.project.Project
import com.intellij.psi.XmlElementFactory
import com.intellij.psi.xml.XmlTag
import java.sql.DriverManager

/**
 * Builds a changelog from the ORM model: a createTable change set for each persistent entity of
 * the unit (within the scope) whose table the target database does not have yet.
 */
class LiquibaseIntellijDiffGenerationHandler(
    val project: Project,
    val targetDbProperties: DbProperties,
    val persistenceUnitName: String?,
    val ormFramework: OrmFramework,
    val diffScope: DiffScope?,
    val crossDbmsSupport: Boolean = true,
) {
    /** The changelog tag, or null when there is no such unit or no mapping for the framework. */
    fun run(): XmlTag? {
        val unit = OrmUnitsProvider.getForFramework(ormFramework).getUnits(project)
            .firstOrNull { persistenceUnitName == null || it.name == persistenceUnitName } ?: return null
        val mapping = OrmMappingProvider.findForFramework(ormFramework) ?: return null
        val entities = unit.entities.filter { inScope(it) && OrmUtil.hasPersistentEntity(listOf(it)) }
        val existing = existingTables()
        val changeSets = StringBuilder()
        val stamp = System.currentTimeMillis()
        entities.forEachIndexed { index, entity ->
            val table = mapping.getTableName(entity) ?: return@forEachIndexed
            if (table.uppercase() in existing) return@forEachIndexed
            changeSets.append("<changeSet id=\"").append(stamp).append('-').append(index + 1).append("\" author=\"orm-model\">")
            changeSets.append("<createTable tableName=\"").append(escape(table)).append('"')
            mapping.getSchemaName(entity)?.let { changeSets.append(" schemaName=\"").append(escape(it)).append('"') }
            changeSets.append('>')
            for (attribute in mapping.getColumnAttributes(project, entity, targetDbProperties.type)) {
                val column = mapping.getColumnName(attribute, entity) ?: continue
                changeSets.append("<column name=\"").append(escape(column)).append("\" type=\"").append(sqlType(attribute.typeFqn.externalFullName)).append('"')
                if (attribute.isId) changeSets.append("><constraints primaryKey=\"true\" nullable=\"false\"/></column>") else changeSets.append("/>")
            }
            changeSets.append("</createTable></changeSet>")
        }
        return XmlElementFactory.getInstance(project).createTagFromText(
            "<databaseChangeLog xmlns=\"http://www.liquibase.org/xml/ns/dbchangelog\">$changeSets</databaseChangeLog>")
    }

    private fun inScope(entity: OrmEntity): Boolean =
        diffScope != DiffScope.SelectedEntities || entity.classPsiPointer?.virtualFile in diffScope.customScopeFiles

    /** Upper-cased names of the target's tables; none for an empty or offline target. */
    private fun existingTables(): Set<String> {
        if (targetDbProperties is MockDbProperties || targetDbProperties is OfflineDbProperties || targetDbProperties.url == null) return emptySet()
        DriverManager.getConnection(targetDbProperties.url, targetDbProperties.user, targetDbProperties.password).use { connection ->
            connection.metaData.getTables(null, null, "%", arrayOf("TABLE")).use { rs ->
                val result = mutableSetOf<String>()
                while (rs.next()) result += rs.getString("TABLE_NAME").uppercase()
                return result
            }
        }
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    companion object {
        /** Liquibase's portable column type of a Java type; text for types it does not know. */
        @JvmStatic
        fun sqlType(javaType: String): String = when (javaType) {
            "java.lang.String" -> "VARCHAR(255)"
            "java.lang.Long", "long" -> "BIGINT"
            "java.lang.Integer", "int" -> "INT"
            "java.lang.Short", "short" -> "SMALLINT"
            "java.lang.Boolean", "boolean" -> "BOOLEAN"
            "java.math.BigDecimal" -> "DECIMAL(19, 2)"
            "java.lang.Double", "double" -> "DOUBLE"
            "java.lang.Float", "float" -> "FLOAT"
            "java.time.LocalDate" -> "DATE"
            "java.time.LocalDateTime", "java.time.Instant", "java.util.Date" -> "TIMESTAMP"
            "java.util.UUID" -> "UUID"
            else -> "VARCHAR(255)"
        }
    }
}
