// Stand-in for the IDE host: Kotlin service lookup.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

inline fun <reified T : Any> service(): T =
  ApplicationManager.getApplication().getService(T::class.java)
  ?: throw IllegalStateException("service not registered: ${T::class.java.name}")

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("service not registered: ${T::class.java.name}")

suspend inline fun <reified T : Any> serviceAsync(): T = service<T>()

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = service<T>()
