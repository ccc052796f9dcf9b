// Stand-in for the IDE host: a component placed in a row of the UI DSL; bindings set the component from
// their property at once and write it back on the panel's apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.layout.ValidationInfoBuilder
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.text.JTextComponent
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

class Cell<out T : JComponent>(val component: T) {
    internal var dialogPanel: DialogPanel? = null

    fun gap(rightGap: RightGap): Cell<T> = this

    fun align(align: Align): Cell<T> = this

    fun applyToComponent(task: T.() -> Unit): Cell<T> {
        component.task()
        return this
    }

    fun onChanged(listener: (T) -> Unit): Cell<T> {
        val document = when (val c = component) {
            is TextFieldWithBrowseButton -> c.textField.document
            is JTextComponent -> c.document
            else -> null
        }
        document?.addDocumentListener(object : DocumentListener {
            override fun insertUpdate(e: DocumentEvent) = listener(component)
            override fun removeUpdate(e: DocumentEvent) = listener(component)
            override fun changedUpdate(e: DocumentEvent) = listener(component)
        })
        return this
    }

    fun validationOnApply(callback: (ValidationInfoBuilder, T) -> ValidationInfo?): Cell<T> {
        dialogPanel?.addValidation { callback(ValidationInfoBuilder(component), component) }
        return this
    }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> {
    component.isSelected = value
    return this
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> {
    component.text = property.get()
    dialogPanel?.addApply { property.set(component.text) }
    return this
}

fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> {
    component.selectedItem = property.get()
    @Suppress("UNCHECKED_CAST")
    dialogPanel?.addApply { property.set(component.selectedItem as T?) }
    return this
}
