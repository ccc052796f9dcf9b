// Stand-in for the IDE host: conversions for backend-described UI (no screen scaling here)
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BePopupPosition

class BeUtil {
  companion object {
    fun descale(value: Int): Int = value

    fun Balloon.Position?.toBePosition(): BePopupPosition? = when (this) {
      null -> null
      Balloon.Position.below -> BePopupPosition.Below
      Balloon.Position.above -> BePopupPosition.Above
      Balloon.Position.atLeft -> BePopupPosition.Left
      Balloon.Position.atRight -> BePopupPosition.Right
    }
  }
}
