// Stand-in for the IDE host: the shown state of a tool window in the client model.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowState {
  Hidden, Shown, Active
}
