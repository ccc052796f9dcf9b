// Stand-in for the IDE host: a panel of the UI DSL, made of rows; the buttons of a buttons group
// are grouped so that one is selected at a time.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel

class Panel internal constructor(internal val dialogPanel: DialogPanel, private val group: ButtonsGroup? = null) {
    fun row(label: String? = null, init: Row.() -> Unit): Row {
        val row = Row(label, group, dialogPanel)
        row.init()
        dialogPanel.add(row.panel)
        return row
    }

    fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup {
        val buttonGroup = ButtonsGroup(dialogPanel)
        Panel(dialogPanel, buttonGroup).init()
        return buttonGroup
    }

    fun panel(init: Panel.() -> Unit): Panel {
        val panel = Panel(dialogPanel, group)
        panel.init()
        return panel
    }

    fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
        init()
    }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
    val dialogPanel = DialogPanel()
    Panel(dialogPanel).init()
    return dialogPanel
}
