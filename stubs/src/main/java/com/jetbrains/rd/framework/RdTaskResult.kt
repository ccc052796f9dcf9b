// Stand-in for the IDE host: the outcome of an rd call
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()

  class Cancelled : RdTaskResult<Nothing>()

  class Fault(val error: Throwable) : RdTaskResult<Nothing>()
}
