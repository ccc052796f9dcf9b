package com.intellij.jpa.jpb.model.ui

import javax.swing.JComboBox

/** The selected item of the combo box if it is a T, else null. */
inline fun <reified T> JComboBox<*>.getSelectedItemTyped(): T? = selectedItem as? T

/** The selected item of a combo box of T. */
@Suppress("UNCHECKED_CAST")
@JvmName("getSelectedItemOf")
fun <T> getSelectedItemTyped(comboBox: JComboBox<T>): T? = comboBox.selectedItem as T?

fun <T> setSelectedItemTyped(comboBox: JComboBox<T>, item: T?) {
    comboBox.selectedItem = item
}
