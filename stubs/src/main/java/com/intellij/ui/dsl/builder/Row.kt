// Stand-in for the IDE host: a row of the UI DSL; its cells are laid out left to right.
package com.intellij.ui.dsl.builder

import java.awt.FlowLayout
import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class Row internal constructor(label: String?, private val group: ButtonGroup?) {
    internal val panel = JPanel(FlowLayout(FlowLayout.LEFT)).also { p -> label?.let { p.add(JLabel(it)) } }

    fun <T : JComponent> cell(component: T): Cell<T> {
        panel.add(component)
        if (component is AbstractButton) group?.add(component)
        return Cell(component)
    }
}
