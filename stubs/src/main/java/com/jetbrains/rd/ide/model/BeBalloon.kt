// Stand-in for the IDE host: remote-development protocol model, a balloon shown on the client, where it points and its client requests
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeBalloonSettings(val title: String?)

class BeBalloon(val control: BeControl, val settings: BeBalloonSettings) {
  val context: Property<BePopupPositionContext?> = Property(null)
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}
