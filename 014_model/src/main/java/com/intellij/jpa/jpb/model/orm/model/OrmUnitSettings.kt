package com.intellij.jpa.jpb.model.orm.model

/**
 * Entities (qualified class names) and packages listed explicitly for a unit.
 */
data class OrmUnitSettings(
    val entities: List<String> = emptyList(),
    val packages: List<String> = emptyList(),
)
