package com.jetbrains.rdserver.lux.util

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import java.awt.AWTEvent
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** Turns a client's input event into the AWT event of the window's component and dispatches it. */
object UnattendedHostEventHelper {
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, pressedEvent: MouseEvent?): AWTEvent? {
    val now = System.currentTimeMillis()
    val awtEvent = when (event) {
      is LxMouseEvent -> {
        val target = pressedEvent?.component ?: SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: window
        val p = SwingUtilities.convertPoint(window, event.x, event.y, target)
        val id = when (event.type) {
          LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
          LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
          LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
          LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
        }
        MouseEvent(target, id, now, event.modifiers, p.x, p.y, 1, false, event.button)
      }
      is LxKeyEvent -> {
        val target = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner ?: window
        KeyEvent(target, event.id, now, event.modifiers, event.keyCode, event.keyChar)
      }
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }
}
