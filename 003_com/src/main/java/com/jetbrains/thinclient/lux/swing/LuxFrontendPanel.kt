package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The frontend panel that shows a backend component painted over the protocol. */
open class LuxFrontendPanel : JPanel()
