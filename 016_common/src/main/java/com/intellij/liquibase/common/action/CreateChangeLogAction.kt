package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.liquibase.common.orm.OrmDiffModelProvider
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager

/**
 * An action that creates a changelog in a project.
 */
abstract class CreateChangeLogAction : AnAction() {
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    /** Hidden without a project; else as the action decides. */
    override fun update(e: AnActionEvent) {
        val project = e.project
        if (project == null) {
            e.presentation.isEnabledAndVisible = false
            return
        }
        customUpdate(e, project)
    }

    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return
        doActionPerformed(e, project)
    }

    protected abstract fun customUpdate(e: AnActionEvent, project: Project)

    protected abstract fun doActionPerformed(e: AnActionEvent, project: Project)

    /** The action-update rule: shown where there is something to take a changelog from, an ORM model or a database. */
    protected fun liquibaseActionUpdate(e: AnActionEvent, project: Project) {
        e.presentation.isEnabledAndVisible = OrmDiffModelProvider.getSupportedFrameworks(project).isNotEmpty() ||
                                             DataSourceLoader.getInstance(project).customDataStores.isNotEmpty()
    }

    protected fun AnActionEvent.isActionInPlace(place: String): Boolean = this.place == place

    /** The directory selected in the project view: the selected directory, or that of the selected file. */
    protected fun getSelectedDirectory(e: AnActionEvent?): PsiDirectory? {
        if (e == null) return null
        (e.getData(CommonDataKeys.PSI_ELEMENT) as? PsiDirectory)?.let { return it }
        val project = e.project ?: return null
        val file = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return null
        return PsiManager.getInstance(project).findDirectory(if (file.isDirectory) file else file.parent)
    }

    companion object {
        /** The changelog file name a quick fix asks for. */
        @JvmField
        val INIT_FILE_NAME: DataKey<String> = DataKey.create("liquibase.changelog.file.name")

        /** The directory a quick fix puts the changelog in. */
        @JvmField
        val INIT_DIRECTORY_NAME: DataKey<String> = DataKey.create("liquibase.changelog.directory")
    }
}
