package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.ResourceBundle

object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  fun message(key: String, vararg params: Any?): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
