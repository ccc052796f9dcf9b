// Stand-in for the IDE host: a row of the UI DSL; its cells are laid out left to right.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class Row internal constructor(label: String?, private val group: ButtonsGroup?, internal val dialogPanel: DialogPanel? = null) {
    internal val panel = JPanel(FlowLayout(FlowLayout.LEFT)).also { p -> label?.let { p.add(JLabel(it)) } }

    fun <T : JComponent> cell(component: T): Cell<T> {
        panel.add(component)
        if (component is AbstractButton) group?.add(component, null)
        return Cell(component).also { it.dialogPanel = dialogPanel }
    }

    fun label(text: String): Cell<JLabel> = cell(JLabel(text))

    fun comment(comment: String): Cell<JLabel> = cell(JLabel(comment))

    fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

    fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> {
        val button = JBRadioButton(text)
        panel.add(button)
        group?.add(button, value)
        return Cell(button).also { it.dialogPanel = dialogPanel }
    }

    fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
        cell(TextFieldWithBrowseButton())

    fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> {
        val comboBox = ComboBox<T>()
        items.forEach { comboBox.addItem(it) }
        return cell(comboBox)
    }

    fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

    fun topGap(topGap: TopGap): Row = this
}
