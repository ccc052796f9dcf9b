package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import liquibase.database.Database
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea

/**
 * Shows the generated changelogs; saving writes their change sets into the target file, after the
 * change sets it already has.
 */
class ChangeLogPreviewDialog(
    project: Project,
    val changeLogs: Map<out DbProperties?, XmlTag>,
    val persistenceUnitName: String?,
    val treeBuilder: DefaultChangeLogTreeBuilder,
    val actionGroupId: String,
    val fromOutside: Boolean,
    val predefinedDatabase: Database?,
) : HDialogWrapper(project) {

    init {
        title = LiquibaseResourceBundle.message("changelog.preview")
        init()
    }

    private fun changeSetsText(): String =
        changeLogs.values.flatMap { it.subTags.toList() }.joinToString("\n") { it.text }

    override fun createCenterPanel(): JComponent = JScrollPane(JTextArea(changeSetsText()).apply { isEditable = false })

    fun saveToChangeLogs() {
        val file = treeBuilder.targetFile()
        file.parentFile?.mkdirs()
        val changeSets = changeSetsText()
        if (file.isFile) {
            val text = file.readText()
            val end = text.lastIndexOf("</databaseChangeLog>")
            if (end >= 0) {
                file.writeText(text.substring(0, end) + changeSets + "\n" + text.substring(end))
                return
            }
        }
        file.writeText("""<?xml version="1.0" encoding="UTF-8"?>
<databaseChangeLog xmlns="http://www.liquibase.org/xml/ns/dbchangelog"
                   xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
                   xsi:schemaLocation="http://www.liquibase.org/xml/ns/dbchangelog https://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-latest.xsd">
$changeSets
</databaseChangeLog>
""")
    }
}
