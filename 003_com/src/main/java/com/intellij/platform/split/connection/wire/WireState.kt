package com.intellij.platform.split.connection.wire

/** The states of a client's wire connection. */
interface WireState

/** No transport attached yet. */
object InitialWireState : WireState {
  override fun toString() = "Initial"
}

/** A transport is attached and carries the connection. */
object ConnectedWireState : WireState {
  override fun toString() = "Connected"
}

/** Closed on purpose. */
object ClosedWireState : WireState {
  override fun toString() = "Closed"
}

/** The transport went away; a new one may be attached. */
object LostWireState : WireState {
  override fun toString() = "Lost"
}

/** The transport failed with [error]; a new one may be attached. */
class FailedWireState(val error: Throwable) : WireState {
  override fun toString() = "Failed($error)"
}

/** The connection cannot go on. */
class FatalWireState(val error: Throwable) : WireState {
  override fun toString() = "Fatal($error)"
}
