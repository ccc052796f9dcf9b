package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * A choice of the project's database stores.
 */
open class DataSourceField(val project: Project) : JPanel(BorderLayout()) {
    val field: ComboBox<DataStore> = ComboBox()

    init {
        add(field, BorderLayout.CENTER)
    }

    /** Fills the choice with the project's relational stores. */
    fun initItems() {
        field.removeAllItems()
        DataSourceLoader.getInstance(project).customDataStores.filterIsInstance<AbstractRdbmsStore>().forEach { field.addItem(it) }
    }

    fun selectByDataSourceId(id: String?) {
        (0 until field.itemCount).map { field.getItemAt(it) }.firstOrNull { it.id == id }?.let { field.selectedItem = it }
    }
}
