package com.jetbrains.gateway

import java.text.MessageFormat
import java.util.ResourceBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.GatewayBundle"

object GatewayBundle {
  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String {
    val pattern = ResourceBundle.getBundle(BUNDLE).getString(key)
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
