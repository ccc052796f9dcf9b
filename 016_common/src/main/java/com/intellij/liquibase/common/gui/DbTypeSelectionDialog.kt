package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * Asks which database type migrations are written for, and enables it.
 */
class DbTypeSelectionDialog(project: Project) : HDialogWrapper(project) {
    val dbTypeField = DbTypeField()

    init {
        title = LiquibaseResourceBundle.message("select.db.types")
        init()
    }

    override fun createCenterPanel(): JComponent = dbTypeField

    override fun doOKAction() {
        val selected = dbTypeField.selectedItem
        DatabaseMigrationConfig.getInstance(project!!).state.databaseInfos.filter { it.type == selected }.forEach { it.isEnabled = true }
        super.doOKAction()
    }
}
