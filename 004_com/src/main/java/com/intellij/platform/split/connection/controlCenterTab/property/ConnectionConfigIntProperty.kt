package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/** A whole-number setting shown with a fixed [suffix]; the handler gets null while the text is no number. */
class ConnectionConfigIntProperty(name: String, private val defaultValue: Int, val suffix: String)
  : ConnectionConfigProperty<Int?>(name, defaultValue.toString()) {

  override fun isDefault(): Boolean = value.value.toIntOrNull() == defaultValue

  override fun reset() {
    value.set(defaultText)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Int?) -> Unit) {
    value.change.advise(lifetime) { handler(it.toIntOrNull()) }
  }
}
