package com.intellij.liquibase.common.msg

import java.text.MessageFormat
import java.util.ResourceBundle

object LiquibaseResourceBundle {
    private const val BUNDLE = "messages.LiquibaseResourceBundle"
    private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

    @JvmStatic
    fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

    /** The message followed by a colon, e.g. "Scope:". */
    @JvmStatic
    fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
