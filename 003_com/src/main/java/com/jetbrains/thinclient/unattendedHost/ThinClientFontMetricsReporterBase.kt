package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the client's text rendering (anti-aliasing, fractional metrics, font metrics) to the session. */
interface ThinClientFontMetricsReporterBase {
  val logger: Logger
    get() = Logger.getInstance(ThinClientFontMetricsReporterBase::class.java)

  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text was drawn at a size the metrics sent so far don't cover. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
