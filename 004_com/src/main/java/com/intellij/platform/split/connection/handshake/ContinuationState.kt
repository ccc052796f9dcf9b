/*
 * Holds a suspended call frame for SplitConnection: its saved state, the last resume result and
 * the label flags. On each resumption the frame passes itself back into resumeState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.handshake

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl and Result.value are internal to the Kotlin standard library
internal class ContinuationState(
    private val splitConnection: SplitConnection,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var savedState: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var labelFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the lower label bits, so 3 becomes Int.MIN_VALUE or 3.
        this.labelFlags = this.labelFlags or Int.MIN_VALUE
        return splitConnection.resumeState(this)
    }
}
