// Stand-in for the IDE host: the side of a tool window in the client model.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowPosition {
  Left, Right, Bottom, Top
}
