package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * Which DB connection each persistence unit uses.
 */
class JpbDataSourceConfig {
    val connectionIdsByUnitName: MutableMap<String, String> = ConcurrentHashMap()

    fun findDbConnectionIdByPersistenceUnitName(name: String): String? = connectionIdsByUnitName[name]

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JpbDataSourceConfig = project.getService(JpbDataSourceConfig::class.java)
    }
}
