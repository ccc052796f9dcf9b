// Stand-in for the IDE host: rd model of backend-described UI, a control (enabled state and tooltip kept in properties)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

abstract class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property("")
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val margins: Property<BeMargin?> = Property(null)
  val textStyle: Property<BeFontStyle?> = Property(null)
  val minWidth: Property<Int?> = Property(null)
  val maxWidth: Property<Int?> = Property(null)
  val minHeight: Property<Int?> = Property(null)
  val maxHeight: Property<Int?> = Property(null)
  val preferredSize: Property<Pair<Int, Int>?> = Property(null)
  val focusable: Property<Boolean> = Property(true)
  val controlId: Property<String> = Property("")
  val dataId: OptProperty<Int> = OptProperty()
  val border: Property<BeBorder?> = Property(null)

  /** The controls this one holds directly. */
  open fun children(): List<BeControl> = emptyList()
}
