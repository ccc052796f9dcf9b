package com.intellij.jpa.jpb.model.backend.ds

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The project's data stores, looked up by id.
 */
class DataSourceLoader(val project: Project) {
    /** Stores defined for the project. */
    val customDataStores: MutableList<DataStore> = CopyOnWriteArrayList()

    fun findDataStoreById(id: String?): AbstractRdbmsStore? =
        customDataStores.filterIsInstance<AbstractRdbmsStore>().firstOrNull { it.id == id }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DataSourceLoader = project.getService(DataSourceLoader::class.java)
    }
}
