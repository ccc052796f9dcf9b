/*
 * An IntelliJ action that asks the user for a source and a target in a dialog, generates a
 * Liquibase changelog XML tag from them and shows it in a preview dialog where it can be saved.
 * doActionPerformed reads the dialog's choices, logs a statistics event and hands a generating
 * lambda to MyDiffGeneratorHandler.diffAndShow. The handler's preview callback is routed back into
 * this class's overridable showChangeLogPreviewDialog. A MODEL source is diffed by
 * LiquibaseIntellijDiffGenerationHandler, while database or snapshot sources go through
 * LiquibaseCommandManager. Cancellation ends in a warning notification and any other exception in
 * an error dialog.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.action.getActionOrmEntities
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.statistics.OrmElementGenerationEventsCollector
import com.intellij.jpa.jpb.model.statistics.OrmElementGenerationEventsCollector.DiffSourceType
import com.intellij.jpa.jpb.model.statistics.OrmElementGenerationEventsCollector.EntryPoint
import com.intellij.jpa.jpb.model.statistics.OrmElementGenerationEventsCollector.MigrationType
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.toDatabase
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.LiquibaseIntellijDiffGenerationHandler
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.ChangeLogPreviewDialog
import com.intellij.liquibase.common.gui.DbTypeSelectionDialog
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeBuilder
import com.intellij.liquibase.common.gui.DiffChangeLogCreationDialog
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.orm.OrmDiffModelProvider
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import java.util.concurrent.CancellationException

open class CreateDiffChangeLogAction : CreateChangeLogAction() {

    /**
     * Subclasses may set this to false; the generation is then logged as FLYWAY instead of
     * LIQUIBASE, and the flag is passed on as crossDbmsSupport for model diffs.
     */
    protected open val isCrossDbmsSupport: Boolean = true

    protected open fun getDiffDialogTitle(e: AnActionEvent?): String =
        LiquibaseResourceBundle.message("diff.liquibase.changelog")

    override fun customUpdate(e: AnActionEvent, project: Project) {
        liquibaseActionUpdate(e, project)
    }

    override fun doActionPerformed(e: AnActionEvent, project: Project) {
        val creationDialog = createDiffChangeLogDialog(project, e)

        // The dialog is shown only if it is an HDialogWrapper; any other ChangeLogCreationInfo, or
        // a cancelled dialog, ends the action with nothing generated.
        if (creationDialog !is HDialogWrapper || !creationDialog.showAndGet()) {
            return
        }

        try {
            // Unsaved editor documents are written to disk before any generation starts.
            FileDocumentManager.getInstance().saveAllDocuments()
            val sourceDiffType = creationDialog.sourceDiffType

            // With no target the action returns quietly; the return happens inside try, so neither
            // catch block runs.
            val targetDbProperties = creationDialog.targetDbProperties ?: return
            val diffGenerator = MyDiffGeneratorHandler(e, project, targetDbProperties)

            val persistenceUnit = creationDialog.persistenceUnit
            diffGenerator.setPersistenceUnitName(persistenceUnit?.name)

            // Event places ending in "QuickFix" are logged as quick-fix invocations, and every
            // other place as a plain action.
            val entryPoint = if (e.place.endsWith("QuickFix")) EntryPoint.QUICK_FIX else EntryPoint.ACTION

            val migrationType = if (isCrossDbmsSupport) MigrationType.LIQUIBASE else MigrationType.FLYWAY
            val generationType = when (sourceDiffType) {
                ChangelogDiffType.SNAPSHOT -> DiffSourceType.SNAPSHOT
                ChangelogDiffType.DB -> DiffSourceType.DB
                ChangelogDiffType.MODEL -> DiffSourceType.MODEL
            }
            // The target is classified for statistics: OfflineDbProperties as SNAPSHOT,
            // MockDbProperties as EMPTY, and any other properties as DB.
            val targetDbSource = when (creationDialog.targetDbProperties) {
                is OfflineDbProperties -> DiffSourceType.SNAPSHOT
                is MockDbProperties -> DiffSourceType.EMPTY
                else -> DiffSourceType.DB
            }

            val ormFramework = persistenceUnit?.ormFramework ?: JpaOrmFramework
            // The ORM framework is reported only for model diffs; DB and snapshot sources log
            // null.
            val frameworkName = if (sourceDiffType == ChangelogDiffType.MODEL) ormFramework else null
            OrmElementGenerationEventsCollector.logDiffGeneration(
                project,
                frameworkName,
                entryPoint,
                migrationType,
                generationType,
                targetDbSource
            )

            if (sourceDiffType == ChangelogDiffType.MODEL) {
                val diffScope: DiffScope? = creationDialog.diffScope

                // The lambda runs inside diffAndShow, and JpaOrmFramework is used when no
                // persistence unit was chosen.
                diffGenerator.diffAndShow {
                    val puName = persistenceUnit?.name
                    val persistenceUnitFramework = persistenceUnit?.ormFramework ?: JpaOrmFramework

                    LiquibaseIntellijDiffGenerationHandler(
                        project, targetDbProperties, puName, persistenceUnitFramework, diffScope, crossDbmsSupport = isCrossDbmsSupport
                    ).run()
                }
            } else {
                // For DB or snapshot sources, a missing source also ends the action without
                // generating anything.
                val sourceDbProperties = creationDialog.sourceDbProperties ?: return
                val isInit = creationDialog.isInit
                diffGenerator.diffAndShow {
                    // With isInit only the source is passed, so the target takes no part;
                    // otherwise source and target are diffed.
                    if (isInit) {
                        LiquibaseCommandManager.getInstance(project).generateInitChangeLogTag(sourceDbProperties)
                    } else {
                        LiquibaseCommandManager.getInstance(project).generateDiffChangeLogTag(sourceDbProperties, targetDbProperties)
                    }
                }
            }
        }
        catch (e: CancellationException) {
            showDiffGenerationGroupNotification(project, LiquibaseResourceBundle.message("generating.diff.canceled"), NotificationType.WARNING)
        }
        catch (e: Exception) {
            // The error dialog also gets the target's database type, which is null when no target
            // was chosen.
            DiffGeneratorErrorDialog.show(
                project,
                e,
                creationDialog.targetDbProperties?.type
            )
        }
    }

    /**
     * Builds the dialog and, when the action context carries ORM entities of supported frameworks,
     * narrows the diff scope to them before the dialog is initialised from the event.
     */
    protected open fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
        return DiffChangeLogCreationDialog(project).also { dialog ->
            val entities = getActionOrmEntities(e, OrmDiffModelProvider.getSupportedFrameworks(project))
            if (entities.isNotEmpty()) {
                dialog.setSearchScope(DiffScope.SelectedEntities, entities)
            }
            dialog.initByActionEvent(e)
        }
    }

    /**
     * Returns false only when no database info in the migration config is enabled and the user
     * cancels the type-selection dialog; in every other case it returns true.
     */
    protected open fun chooseDbTypes(project: Project): Boolean {
        val config = DatabaseMigrationConfig.getInstance(project).state
        if (config.databaseInfos.none { it.isEnabled }) {
            if (!DbTypeSelectionDialog(project).showAndGet()) {
                return false
            }
        }
        return true
    }

    /**
     * Checks the invocation place in order, and the first match wins: the JPA structure toolbar
     * gives null, the changelog quick fix gives INIT_FILE_NAME data, and the palette diff action
     * gives the first open editor file if a project exists. Otherwise it gives the context file's
     * name when the extension equals fileExt and the place is not the database view popup.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun getChangeLogFileName(e: AnActionEvent?): String? {
        if (e == null) {
            return null
        }
        if (e.isActionInPlace("JpaStructureToolBar")) {
            return null
        }
        val project = e.project
        if (e.isActionInPlace(CHANGELOG_QUICK_FIX)) {
            return e.getData(INIT_FILE_NAME)
        }
        if (project != null && e.isActionInPlace("JpaPaletteDiffAction")) {
            return FileEditorManager.getInstance(project).selectedFiles.firstOrNull()?.name
        }
        val virtualFile = e.getData(LangDataKeys.VIRTUAL_FILE) ?: return null
        return if (virtualFile.extension == fileExt && !e.isActionInPlace("DatabaseViewPopup")) virtualFile.name else null
    }

    /**
     * Extension a context file must have for its name to be offered as the changelog file name;
     * subclasses may change it.
     */
    protected open val fileExt: String get() = "xml"

    /**
     * Adapts DiffGeneratorHandler to this action: the title comes from getDiffDialogTitle, and
     * preview requests are forwarded to the outer action, so subclass overrides of
     * showChangeLogPreviewDialog take effect.
     */
    private inner class MyDiffGeneratorHandler(
        e: AnActionEvent?, project: Project, dbProperties: DbProperties
    ) : DiffGeneratorHandler(e, project, dbProperties) {

        /**
         * Evaluated once, when the handler is constructed.
         */
        override val diffDialogTitle: String = getDiffDialogTitle(e)

        override fun showChangeLogPreviewDialog(
            e: AnActionEvent?, project: Project, changeLogTag: XmlTag, dbProperties: DbProperties, persistenceUnitName: String?
        ) {
            this@CreateDiffChangeLogAction.showChangeLogPreviewDialog(e, project, changeLogTag, dbProperties, persistenceUnitName)
        }
    }

    protected open fun showChangeLogPreviewDialog(
        e: AnActionEvent?, project: Project, changeLogTag: XmlTag, dbProperties: DbProperties, persistenceUnitName: String?
    ) {
        // The directory of the selection in the context comes first; INIT_DIRECTORY_NAME data from
        // the event is the fallback.
        val directory = getSelectedDirectory(e)?.virtualFile?.path ?: e?.getData(INIT_DIRECTORY_NAME)
        val fileName = getChangeLogFileName(e)
        // The last argument is true when e is null or when either INIT_DIRECTORY_NAME or
        // INIT_FILE_NAME is missing from the event; it is false only when both are present.
        val changeLogTreeBuilder =
            DefaultChangeLogTreeBuilder(
                project, persistenceUnitName, directory, fileName,
                e?.getData(INIT_DIRECTORY_NAME) == null || e?.getData(INIT_FILE_NAME) == null
            )
        // The preview gets exactly one changelog, stored under a null key.
        val preferredDbPropertiesList = mapOf(null to changeLogTag)
        // Only the palette diff action and the changelog quick fix open the preview with
        // fromOutside set to true.
        val canBeExecuted = e != null && (e.isActionInPlace("JpaPaletteDiffAction") || e.isActionInPlace(CHANGELOG_QUICK_FIX))
        val dialog = ChangeLogPreviewDialog(
            project, preferredDbPropertiesList, persistenceUnitName,
            treeBuilder = changeLogTreeBuilder,
            actionGroupId = "LiquibasePreviewDialogActionGroup",
            fromOutside = canBeExecuted,
            predefinedDatabase = dbProperties.type.toDatabase()
        )
        // Changelogs are saved only when the user confirms the preview.
        if (dialog.showAndGet()) {
            dialog.saveToChangeLogs()
        }
    }

    companion object {
        const val ID = "CreateDiffLiquibaseChangeLog"
        /**
         * Same group id that showChangeLogPreviewDialog passes as a literal.
         */
        const val ACTION_GROUP = "LiquibasePreviewDialogActionGroup"
        const val CHANGELOG_QUICK_FIX = "JpaChangelogQuickFixAction"
    }
}
