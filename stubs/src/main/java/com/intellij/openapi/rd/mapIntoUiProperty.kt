// Stand-in for the IDE host: a property that follows a mapped source property for a lifetime
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, map: (T) -> R): IPropertyView<R> {
  val result = Property(map(value))
  advise(lifetime) { result.value = map(it) }
  return result
}
