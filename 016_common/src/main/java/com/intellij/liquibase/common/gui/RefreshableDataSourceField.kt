package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * A data-source choice with a button that reloads the stores.
 */
class RefreshableDataSourceField(val dataSourceField: DataSourceField) : JPanel(BorderLayout()) {
    val refreshButton = JButton(AllIcons.Actions.Refresh)

    init {
        add(dataSourceField, BorderLayout.CENTER)
        add(refreshButton, BorderLayout.EAST)
        refreshButton.addActionListener {
            val selected = dataSourceField.field.selectedItem
            dataSourceField.initItems()
            if (selected != null) dataSourceField.field.selectedItem = selected
        }
    }

    companion object {
        /** The field with a refresh button; a field already wrapped is returned as its wrapper. */
        fun DataSourceField.wrapToRefreshableIfNeeded(): JComponent =
            (parent as? RefreshableDataSourceField) ?: RefreshableDataSourceField(this)
    }
}
