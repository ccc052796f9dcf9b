// Stand-in for the IDE host: read-only rd property; advising calls the handler with the current value and each change.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T
}
