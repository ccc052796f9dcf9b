package com.intellij.jpa.jpb.model.core.msg

import java.text.MessageFormat
import java.util.ResourceBundle

object JpaModelBundle {
    private const val BUNDLE = "messages.JpaModelBundle"
    private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

    @JvmStatic
    fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

    /** The message followed by a colon, e.g. "Persistence unit:". */
    @JvmStatic
    fun messageWithColon(key: String, vararg params: Any?): String = message(key, *params) + ":"
}
