// Stand-in for the IDE host: rd model of backend-described UI, a panel that scrolls its content
package com.jetbrains.ide.model.uiautomation

class BeScrollablePanel(val content: BeControl, policy: BeScrollbarPolicy) : BeControl() {
  override fun children(): List<BeControl> = listOf(content)
}
