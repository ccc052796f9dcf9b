package com.intellij.liquibase.common.gui

import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.vfs.VirtualFile

/**
 * Which entities of a unit a model diff covers; the selected-entities scope keeps the files of
 * the chosen entities.
 */
enum class DiffScope(val id: String, private val messageKey: String) {
    AllPlaces("all", "scope.all.places"),
    SelectedEntities("selected", "scope.selected.entities");

    @Volatile
    var customScopeFiles: List<VirtualFile> = emptyList()

    val displayName: String get() = LiquibaseResourceBundle.message(messageKey)

    override fun toString(): String = displayName

    companion object {
        @JvmStatic
        fun findById(id: String?): DiffScope? = entries.firstOrNull { it.id == id }
    }
}
