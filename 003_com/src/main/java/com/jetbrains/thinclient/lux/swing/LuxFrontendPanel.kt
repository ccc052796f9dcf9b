package com.jetbrains.thinclient.lux.swing

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import javax.swing.JPanel

/** The frontend panel that shows a backend component painted over the protocol. */
open class LuxFrontendPanel : JPanel() {
  /** The id of the backend panel shown here. */
  var luxId: Long = 0

  /** The adapter that keeps this panel and its model in step. */
  var adapter: LuxFrontendPanelAdapter? = null

  /** Told of the signals the panel receives from and sends to the backend. */
  interface LuxComponentSignalListener {
    fun signalReceived(signal: String, data: Any?)

    fun signalSent(signal: String, data: Any?)
  }
}
