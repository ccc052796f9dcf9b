// Stand-in for the IDE host: rd signal, a source that can be fired.
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}
