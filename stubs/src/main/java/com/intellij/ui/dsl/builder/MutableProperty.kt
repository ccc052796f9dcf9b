// Stand-in for the IDE host: a property the UI DSL reads and writes.
package com.intellij.ui.dsl.builder

import kotlin.reflect.KMutableProperty0

interface MutableProperty<T> {
    fun get(): T
    fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
    override fun get(): T = this@toMutableProperty.get()
    override fun set(value: T) = this@toMutableProperty.set(value)
}

@Suppress("UNCHECKED_CAST")
fun <T> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
    override fun get(): T? = this@toNullableProperty.get()
    override fun set(value: T?) {
        if (value != null) this@toNullableProperty.set(value as T)
    }
}
