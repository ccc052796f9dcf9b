package com.jetbrains.rdserver.actions

/** A piece of the state an action update ran against, sent with the update and resolved back on the backend. */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}

class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)
