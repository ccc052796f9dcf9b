package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/**
 * Changing properties of a session user.
 */
class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}
