// Stand-in for the IDE host: a group of radio buttons of the UI DSL, one selected at a time; bound to a
// property, the button whose value the property holds is selected and apply() writes the selected one's value.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.AbstractButton
import javax.swing.ButtonGroup

class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
    private val group = ButtonGroup()
    private val values = LinkedHashMap<AbstractButton, Any?>()

    internal fun add(button: AbstractButton, value: Any?) {
        group.add(button)
        values[button] = value
    }

    fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
        val current = property.get()
        values.forEach { (button, value) -> if (value == current) button.isSelected = true }
        dialogPanel.addApply {
            values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) }
        }
        return this
    }
}
