package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit

object ConnectionPropertyFactory {
  /** A duration setting whose edits are passed to [onChange] for the lifetime. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String = "",
    defaultVal: Duration = Duration.ZERO,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onChange: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, defaultVal, unit).also { it.subscribeOnChange(lifetime, onChange) }
}
