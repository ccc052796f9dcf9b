package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import javax.swing.Icon

object JpaOrmFramework : OrmFramework {
    override val name: String = "JPA"
    override val icon: Icon get() = JpaIcons.Jpa
    override val supportedDbTypes: Collection<DbType> get() = DbType.entries
}
