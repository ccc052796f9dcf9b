package com.jetbrains.rdserver.unattendedHost

import java.text.MessageFormat
import java.util.ResourceBundle

object CodeWithMeUnattendedHostBundle {
  private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"

  fun message(key: String, vararg params: Any?): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
