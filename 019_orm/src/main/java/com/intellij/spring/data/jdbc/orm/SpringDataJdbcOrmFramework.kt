package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import javax.swing.Icon

object SpringDataJdbcOrmFramework : OrmFramework {
    override val name: String = "Spring Data JDBC"
    override val icon: Icon get() = JpaIcons.SpringData.SpringDataJdbc
    override val supportedDbTypes: Collection<DbType> get() = DbType.entries
}
