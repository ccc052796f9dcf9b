package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import javax.swing.Icon

/**
 * An ORM framework (JPA, Spring Data JDBC, ...) and the database types it can map to.
 */
interface OrmFramework {
    val name: String
    val icon: Icon?
    val supportedDbTypes: Collection<DbType>
}
