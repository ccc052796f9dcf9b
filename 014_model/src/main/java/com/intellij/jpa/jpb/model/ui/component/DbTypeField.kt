package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.ui.ComboBox

/**
 * A choice of the main database types.
 */
class DbTypeField : ComboBox<DbType>(DbType.getUniqueMainTypes().toTypedArray())
