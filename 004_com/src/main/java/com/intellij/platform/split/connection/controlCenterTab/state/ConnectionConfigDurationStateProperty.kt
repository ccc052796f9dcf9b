package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/** A stored duration setting: number and unit. */
class ConnectionConfigDurationStateProperty(private val defaultValue: Long, private val defaultUnit: DurationUnit) {
  var value: Long = defaultValue
  var unit: DurationUnit = defaultUnit

  fun isDefault(): Boolean = value == defaultValue && unit == defaultUnit
}
