// Stand-in for the IDE host: rd model of a backend panel shown on the frontend
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

open class LxPanel(val rdid: Long, val location: String?, val layoutSource: LuxLayoutSource) {
  val minimumSize = OptProperty<LxDimension>()
  val maximumSize = OptProperty<LxDimension>()
  val preferredSize = OptProperty<LxDimension>()
  val size = OptProperty<LxDimension>()
  val position = OptProperty<LxPoint>()
  val cursor = OptProperty<LxCursor>()
  val visible = OptProperty<Boolean>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val graphics = OptProperty<LxBitmap>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val requestRepaint = RdCall<Unit, Unit>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
}
