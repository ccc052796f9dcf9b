// Stand-in for the IDE host: base of persisted state objects; keeps its delegated properties in declaration order
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  protected fun <T> property(defaultValue: T, isDefault: (T) -> Boolean = { it == defaultValue }): PropertyDelegateProvider<BaseState, StoredProperty<T>> =
    PropertyDelegateProvider { _, property ->
      @Suppress("UNCHECKED_CAST")
      StoredProperty(property.name, defaultValue, isDefault).also { properties.add(it as StoredProperty<Any>) }
    }
}
