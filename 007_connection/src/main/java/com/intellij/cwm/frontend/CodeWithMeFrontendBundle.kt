package com.intellij.cwm.frontend

import java.text.MessageFormat
import java.util.ResourceBundle

/** Messages of the guest (frontend) side, from messages/CodeWithMeFrontendBundle.properties. */
object CodeWithMeFrontendBundle {
  private const val BUNDLE = "messages.CodeWithMeFrontendBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @Volatile
  private var flowGuard: IntArray? = null

  @JvmStatic
  fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)

  /** The guard the user manager sets once it has bound its model on the alternate path; null until then. */
  @JvmStatic
  fun getFlowGuard(): IntArray? = flowGuard

  @JvmStatic
  fun setFlowGuard(guard: IntArray?) {
    flowGuard = guard
  }
}
