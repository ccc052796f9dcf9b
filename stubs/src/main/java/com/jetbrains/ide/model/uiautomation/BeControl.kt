// Stand-in for the IDE host: rd model of backend-described UI, a control (enabled state and tooltip kept in properties)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String> = Property("")
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
}
