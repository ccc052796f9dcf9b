package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JScrollPane
import javax.swing.ListSelectionModel

/**
 * Lets the user pick entities of the unit, the given ones preselected.
 */
class CustomEntityScopeDialog(
    project: Project,
    val persistenceUnit: OrmUnit?,
    entities: List<OrmEntity>?,
    selectedEntities: Set<OrmEntity>,
) : HDialogWrapper(project) {
    private val all: List<OrmEntity> = entities ?: persistenceUnit?.entities ?: emptyList()
    val list = JList(all.toTypedArray()).apply {
        selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        selectedIndices = all.indices.filter { all[it] in selectedEntities }.toIntArray()
    }

    init {
        title = LiquibaseResourceBundle.message("select.entities")
        init()
    }

    override fun createCenterPanel(): JComponent = JScrollPane(list)

    /** The chosen entities; none when cancelled. */
    fun showAndGetResult(): List<OrmEntity> = if (showAndGet()) list.selectedValuesList else emptyList()
}
