// Stand-in for the IDE host: rd model of a component the frontend shows itself inside a backend panel
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.OptProperty

open class LxLocalComponent(val location: String?) {
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}
