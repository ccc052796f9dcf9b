package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute

/**
 * Spring Data JDBC's default naming strategy: camel case to lower snake case, e.g. "OrderItem" to "order_item".
 */
fun String.applyNamingStrategy(): String =
    replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").replace(Regex("([A-Z]+)([A-Z][a-z])"), "$1_$2").lowercase()

/** The column of an attribute, as the registered Spring Data JDBC mapping gives it. */
fun getColumnName(attribute: OrmEntityAttribute): String? =
    OrmMappingProvider.findForFramework(SpringDataJdbcOrmFramework)?.getColumnName(attribute, null)
