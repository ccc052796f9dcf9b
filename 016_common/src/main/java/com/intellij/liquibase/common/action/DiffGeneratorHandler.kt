package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import kotlinx.coroutines.runBlocking

/**
 * Runs a changelog generation and shows its result for the target database.
 */
abstract class DiffGeneratorHandler(
    val e: AnActionEvent?,
    val project: Project,
    val dbProperties: DbProperties,
) {
    abstract val diffDialogTitle: String

    var persistenceUnitName: String? = null
        private set

    fun setPersistenceUnitName(name: String?) {
        persistenceUnitName = name
    }

    /** Generates the changelog (waiting for it) and previews it; no changelog, no preview. Failures reach the caller. */
    fun diffAndShow(generator: suspend () -> XmlTag?) {
        val changeLogTag = runBlocking { generator() } ?: return
        showChangeLogPreviewDialog(e, project, changeLogTag, dbProperties, persistenceUnitName)
    }

    abstract fun showChangeLogPreviewDialog(e: AnActionEvent?, project: Project, changeLogTag: XmlTag, dbProperties: DbProperties, persistenceUnitName: String?)
}
