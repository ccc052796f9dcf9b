// Stand-in for the IDE host: the kind of a tool window.
package com.intellij.openapi.wm;

public enum ToolWindowType {
  DOCKED, FLOATING, SLIDING, WINDOWED
}
