// Stand-in for the IDE host: a pointer that gives back the object it was made for
package com.intellij.model

interface Pointer<out T> {
  fun dereference(): T?

  companion object {
    /** A pointer that holds its value. */
    @JvmStatic
    fun <T> hardPointer(value: T): Pointer<T> = object : Pointer<T> {
      override fun dereference(): T = value
    }
  }
}
