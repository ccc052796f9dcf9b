package com.intellij.httpClient.execution

import java.text.MessageFormat
import java.util.ResourceBundle

object RestClientBundle {
  private const val BUNDLE = "messages.RestClientBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
