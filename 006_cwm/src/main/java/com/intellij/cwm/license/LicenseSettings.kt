package com.intellij.cwm.license

/** Which licence keys the licence checks look for, and whether the checks are switched off. */
object LicenseSettings {
  fun keys(): List<String> = emptyList()

  fun isDisabled(): Boolean = false
}
