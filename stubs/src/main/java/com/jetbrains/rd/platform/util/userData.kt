// Stand-in for the IDE host: a property kept in user data under the property's name
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private val keys = java.util.concurrent.ConcurrentHashMap<String, Key<*>>()

fun <R : UserDataHolder, T> userData(): ReadWriteProperty<R, T?> = object : ReadWriteProperty<R, T?> {
  @Suppress("UNCHECKED_CAST")
  private fun key(property: KProperty<*>) = keys.computeIfAbsent(property.name) { Key.create<T>(it) } as Key<T>
  override fun getValue(thisRef: R, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: R, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
