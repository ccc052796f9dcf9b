package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration as typed in the widget: a number and its unit. */
data class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

/** A duration setting: the number typed and the unit chosen. */
class ConnectionConfigDurationProperty(name: String, private val defaultValue: Duration, private val defaultUnit: DurationUnit)
  : ConnectionConfigProperty<ConnectionConfigDurationEntry>(name, defaultValue.toLong(defaultUnit).toString()) {

  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  private val entry: ConnectionConfigDurationEntry
    get() = ConnectionConfigDurationEntry(value.value, unit.value)

  override fun isDefault(): Boolean = entry.toKotlinDurationOrNull() == defaultValue

  override fun reset() {
    unit.set(defaultUnit)
    value.set(defaultText)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry) }
    unit.change.advise(lifetime) { handler(entry) }
  }
}
