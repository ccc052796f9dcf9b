/*
 * Keeps the locals of a suspended ChannelFlags.resume call between suspensions; on resumption it
 * stores the incoming result, marks the label as resumed and calls resume again with itself, so
 * that call continues from this saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.buffer

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [ChannelFlags.resume].
 */
internal class ResumeContinuation(
  private val channelFlags: ChannelFlags,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  var sessions: Any? = null
  var handler: Any? = null
  var channel: Any? = null
  var deadline: Any? = null
  var delayMillis: Long = 0
  var retries: Int = 0
  var attempts: Int = 0
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit marks a resumed call
    this.label = this.label or Int.MIN_VALUE
    return channelFlags.resume(0, this)
  }
}
