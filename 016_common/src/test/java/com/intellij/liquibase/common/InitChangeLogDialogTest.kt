package com.intellij.liquibase.common

import com.intellij.liquibase.common.action.CreateInitChangeLogAction
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.AbstractButton
import javax.swing.JDialog
import javax.swing.JLabel
import javax.swing.SwingUtilities

class InitChangeLogDialogTest {
    private fun all(c: Component): List<Component> = listOf(c) + ((c as? Container)?.components?.flatMap(::all) ?: emptyList())

    private fun button(dialog: JDialog, text: String) = all(dialog).filterIsInstance<AbstractButton>().first { it.text == text }

    @Test
    fun okWithoutASourceKeepsTheDialogOpenShowingWhy() {
        val project = ProjectImpl("p", "/tmp/p")
        var failure: Throwable? = null
        SwingUtilities.invokeLater {
            runCatching { ActionManager.getInstance().getAction(CreateInitChangeLogAction.ID)
                .actionPerformed(AnActionEvent.createFromDataContext("x", null, DataContext { if (it == CommonDataKeys.PROJECT.name) project else null })) }
                .onFailure { failure = it }
        }
        val dialog = (1..100).firstNotNullOf {
            Thread.sleep(100)
            Window.getWindows().filterIsInstance<JDialog>().firstOrNull { it.isShowing && it.title == "Init Liquibase Changelog" }
        }
        SwingUtilities.invokeAndWait { button(dialog, "OK").doClick() }
        SwingUtilities.invokeAndWait { }
        assertTrue(dialog.isShowing)
        assertTrue(all(dialog).any { it is JLabel && it.text == "'Source' is required" })
        SwingUtilities.invokeAndWait { button(dialog, "Cancel").doClick() }
        SwingUtilities.invokeAndWait { }
        assertFalse(dialog.isShowing)
        assertNull(failure)
    }
}
