package com.intellij.cwm.license

import com.intellij.cwm.core.common.GuestSessionHandler

/** Join-link data that carries a session configuration, with the handler that reports the session's guests. */
class ExtendedJoinLinkData(private val config: Config?) {
  class Config(private val sessionHandler: GuestSessionHandler?) {
    fun sessionHandler(): GuestSessionHandler? = sessionHandler
  }

  fun config(): Config? = config
}
