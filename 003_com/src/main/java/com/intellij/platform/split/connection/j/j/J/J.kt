package com.intellij.platform.split.connection.j.j.J

import java.util.concurrent.atomic.AtomicLong

/** Wire statistics gathered for one protocol entity. */
class J(val entityId: Long) {
  val messages = AtomicLong()
  val bytes = AtomicLong()
}
