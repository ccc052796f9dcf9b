package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea

/**
 * Tells that generating a changelog failed, with the error's message and stack trace.
 */
class DiffGeneratorErrorDialog(project: Project, val error: Throwable, dbType: DbType?) : HDialogWrapper(project) {
    val text: String = LiquibaseResourceBundle.message("diff.generation.failed.for", dbType?.displayName ?: "?", error.message ?: error.javaClass.name)

    init {
        title = LiquibaseResourceBundle.message("diff.generation.failed")
        init()
    }

    override fun createCenterPanel(): JComponent =
        JScrollPane(JTextArea(text + "\n\n" + error.stackTraceToString()).apply { isEditable = false; rows = 12; columns = 80 })

    companion object {
        private val LOG = logger<DiffGeneratorErrorDialog>()

        @JvmStatic
        fun show(project: Project, error: Throwable, dbType: DbType?) {
            LOG.warn("changelog generation failed", error)
            DiffGeneratorErrorDialog(project, error, dbType).show()
        }
    }
}
