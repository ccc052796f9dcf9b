// Stand-in for the IDE host: a panel of the UI DSL, made of rows; the buttons of a buttons group
// are grouped so that one is selected at a time.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.ButtonGroup

class Panel internal constructor(internal val dialogPanel: DialogPanel, private val group: ButtonGroup? = null) {
    fun row(label: String? = null, init: Row.() -> Unit): Row {
        val row = Row(label, group)
        row.init()
        dialogPanel.add(row.panel)
        return row
    }

    fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonGroup {
        val buttonGroup = ButtonGroup()
        Panel(dialogPanel, buttonGroup).init()
        return buttonGroup
    }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
    val dialogPanel = DialogPanel()
    Panel(dialogPanel).init()
    return dialogPanel
}
