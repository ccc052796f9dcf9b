// Stand-in for the IDE host: remote-development protocol model of the popups and balloons a backend shows on a client
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

class BeUiModel {
  val bePopups: ViewableMap<Int, BePopup> = ViewableMap()
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}

fun IProtocol.getBeUiModel(): BeUiModel = getOrCreateExtension(BeUiModel::class.java) { BeUiModel() }
