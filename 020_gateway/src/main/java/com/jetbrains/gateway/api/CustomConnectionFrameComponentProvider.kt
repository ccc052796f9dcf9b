package com.jetbrains.gateway.api

import java.awt.Component
import java.awt.event.WindowEvent

/**
 * Gives the content of a connection's window and handles its close button.
 */
interface CustomConnectionFrameComponentProvider {
  fun createComponent(context: CustomConnectionFrameContext): Component

  fun closeButtonPressedHandler(e: WindowEvent)
}
