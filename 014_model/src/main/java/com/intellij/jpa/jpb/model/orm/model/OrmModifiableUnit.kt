package com.intellij.jpa.jpb.model.orm.model

import com.intellij.openapi.project.Project

/**
 * A unit whose entities may also be listed explicitly in its settings.
 */
interface OrmModifiableUnit : OrmUnit {
    val project: Project
    val unitSettings: OrmUnitSettings?
}
