// Stand-in for the IDE host: a pointer that gives back the object it was made for
package com.intellij.model

interface Pointer<out T> {
  fun dereference(): T?
}
