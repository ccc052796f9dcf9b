// Stand-in for the IDE host: a property of a persisted state object, with its name and default value
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoredProperty<T>(val name: String?, private val defaultValue: T, private val isDefault: (T) -> Boolean) : ReadWriteProperty<BaseState, T> {
  private var value: T = defaultValue

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }

  fun isEqualToDefault(): Boolean = isDefault(value)
}
