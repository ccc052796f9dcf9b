package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A setting shown in the internal connection widget: its name and the text typed for its value. */
abstract class ConnectionConfigProperty<out T>(val name: String, protected val defaultText: String) {
  val value: IProperty<String> = Property(defaultText)

  abstract fun isDefault(): Boolean

  abstract fun reset()

  /** Calls [handler] with the new setting each time it is edited, for the lifetime. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
