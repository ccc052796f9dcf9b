package com.intellij.platform.split.connection.property

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The state of a split connection as its owner sees it. */
sealed interface ConnectionState

object ConnectingState : ConnectionState {
  /** The state shown when there is no connection. */
  val DISCONNECTED: ConnectionState get() = ClosedValue

  override fun toString(): String = "Connecting"
}

object EstablishedState : ConnectionState {
  override fun toString(): String = "Established"
}

object ClosedValue : ConnectionState {
  override fun toString(): String = "Closed"
}

/** Ended by a failure. */
data class ActiveValue(val error: Throwable) : ConnectionState

data class DeclinedState(val reason: ConnectionDeclineReason) : ConnectionState

/** How a connection request was answered. */
enum class LockGuard { ACCEPTED, PASSWORD_REQUIRED, DECLINED, GUEST_LIMIT_REACHED }

/** A connection request that was not accepted, with the answer it got. */
class DeclineException(private val state: LockGuard, message: String? = null) : Exception(message) {
  fun getState(): LockGuard = state
}
