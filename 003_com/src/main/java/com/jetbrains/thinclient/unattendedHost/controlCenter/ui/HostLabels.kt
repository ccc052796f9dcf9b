package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.Color
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

/** The dropdown's icon; its mouse events reach the dropdown. */
internal class IconLabel(private val owner: HostLabelDropdown, icon: Icon?) : JLabel(icon) {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    owner.fixHoveringOnMainToolbar(e)
  }
}

/** The dropdown's host name; its mouse events reach the dropdown. */
internal class HostLabel(private val owner: HostLabelDropdown) : JLabel() {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    owner.fixHoveringOnMainToolbar(e)
  }
}

/** The dropdown's status: a text in the status colour. */
internal open class StatusLabel : JLabel() {
  fun updateStatus(color: Color?, text: String?) {
    foreground = color
    this.text = text
  }
}
