// Stand-in for the IDE host: the platform's split-mode message bundle (messages/PlatformSplitBundle.properties when present)
package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object PlatformSplitBundle {
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.PlatformSplitBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      return key
    }
    return MessageFormat.format(pattern, *params)
  }
}
