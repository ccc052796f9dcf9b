package com.intellij.spring.boot.mvc

import java.text.MessageFormat
import java.util.ResourceBundle

object SpringBootMvcBundle {
  private const val BUNDLE = "messages.SpringBootMvcBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
