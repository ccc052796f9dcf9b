// Stand-in for the IDE host: rd model of backend-described UI, margins of a control, and a control with margins
package com.jetbrains.ide.model.uiautomation

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

class BeMarginControl(val content: BeControl, val margin: BeMargin) : BeControl() {
  override fun children(): List<BeControl> = listOf(content)
}
