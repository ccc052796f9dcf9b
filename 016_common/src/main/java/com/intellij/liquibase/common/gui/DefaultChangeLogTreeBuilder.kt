package com.intellij.liquibase.common.gui

import com.intellij.openapi.project.Project
import java.io.File

/**
 * Where a generated changelog goes: the directory (default: the project's db/changelog resources)
 * and file name (default: "<unit>-changelog.xml").
 */
class DefaultChangeLogTreeBuilder(
    val project: Project,
    val persistenceUnitName: String?,
    val directory: String?,
    val fileName: String?,
    val isNewFileAllowed: Boolean,
) {
    fun targetFile(): File {
        val dir = directory ?: "${project.basePath}/src/main/resources/db/changelog"
        return File(dir, fileName ?: "${persistenceUnitName ?: "db"}-changelog.xml")
    }
}
