package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Settings kept per persistence unit.
 */
class PersistenceUnitConfig {
    class PersistenceUnitSettings(val name: String) {
        var defaultSearchScope: String? = null
            private set

        fun setDefaultSearchScope(id: String?) {
            defaultSearchScope = id
        }
    }

    val units: MutableList<PersistenceUnitSettings> = CopyOnWriteArrayList()

    fun findByName(name: String): PersistenceUnitSettings? = units.firstOrNull { it.name == name }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PersistenceUnitConfig = project.getService(PersistenceUnitConfig::class.java)
    }
}
