package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent

/**
 * The init-changelog dialog: its panel, prepared by the initializer before it is shown. OK saves
 * the panel's settings.
 */
class InitChangeLogDialog private constructor(
    project: Project,
    val panel: InitChangeLogPanel,
    initializer: (InitChangeLogPanel) -> Unit,
) : HDialogWrapper(project), ChangeLogCreationInfo by panel {

    constructor(project: Project, initializer: (InitChangeLogPanel) -> Unit) : this(project, InitChangeLogPanel(project), initializer)

    init {
        title = LiquibaseResourceBundle.message("liquibase.init.changelog")
        initializer(panel)
        init()
    }

    override fun isInit(): Boolean = true

    override fun createCenterPanel(): JComponent = panel

    override fun doValidateAll(): List<ValidationInfo> = panel.doValidateAll()

    override fun doOKAction() {
        panel.saveSettings()
        super.doOKAction()
    }
}
