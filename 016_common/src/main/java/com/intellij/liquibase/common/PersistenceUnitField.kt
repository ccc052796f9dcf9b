package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.JPanel

/**
 * A choice of the project's ORM units (of every framework present).
 */
class PersistenceUnitField(val project: Project) : JPanel(BorderLayout()) {
    val field: ComboBox<OrmUnit> = ComboBox()

    init {
        add(field, BorderLayout.CENTER)
        field.renderer = object : DefaultListCellRenderer() {
            override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
                super.getListCellRendererComponent(list, (value as? OrmUnit)?.name ?: value, index, isSelected, cellHasFocus)
        }
    }

    val persistenceUnit: OrmUnit? get() = this.field.selectedItem as? OrmUnit

    val persistenceUnitName: String? get() = persistenceUnit?.name

    /** Fills the choice with the units of the registered providers. */
    fun init() {
        field.removeAllItems()
        OrmUnitsProvider.EP_NAME.extensionList.filter { it.isFrameworkPresent(project) }
            .flatMap { it.getUnits(project) }
            .forEach { field.addItem(it) }
    }

    fun addActionListener(listener: ActionListener) {
        field.addActionListener(listener)
    }

    private fun items(): List<OrmUnit> = (0 until field.itemCount).map { field.getItemAt(it) }

    fun selectByPersistenceName(name: String?) {
        items().firstOrNull { it.name == name }?.let { field.selectedItem = it }
    }

    fun selectByModule(module: Module) {
        items().firstOrNull { it.module == module }?.let { field.selectedItem = it }
    }
}
