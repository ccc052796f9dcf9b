package com.intellij.cwm.license

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which licence keys the licence checks look for, and whether the checks are switched off
 * (then nothing counts as licensed).
 */
object LicenseSettings {
  private val keys = CopyOnWriteArrayList<String>()

  @Volatile
  private var disabled = false

  fun keys(): List<String> = keys.toList()

  fun setKeys(value: List<String>) {
    keys.clear()
    keys.addAll(value)
  }

  fun isDisabled(): Boolean = disabled

  fun setDisabled(value: Boolean) {
    disabled = value
  }
}
