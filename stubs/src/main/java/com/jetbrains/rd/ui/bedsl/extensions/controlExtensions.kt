// Stand-in for the IDE host: extensions of backend-described controls (visibility, collapsible panels)
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.value = if (visible) ControlVisibility.Visible else ControlVisibility.Collapsed
}

fun BeControl.inCollapsiblePanel(title: String, isExpanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(title, this, isExpanded)
