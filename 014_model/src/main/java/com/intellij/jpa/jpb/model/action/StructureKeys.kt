package com.intellij.jpa.jpb.model.action

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.actionSystem.DataKey

/**
 * Data keys of the ORM structure view.
 */
object StructureKeys {
    @JvmField
    val ORM_UNIT: DataKey<OrmUnit> = DataKey.create("jpa.orm.unit")

    @JvmField
    val ORM_ENTITIES: DataKey<List<OrmEntity>> = DataKey.create("jpa.orm.entities")
}
