// Stand-in for the IDE host: rd model value, a mouse event at a point of the panel
package com.jetbrains.rd.ide.model

class LxMouseEvent(val type: LxMouseEventType, val x: Int, val y: Int, val button: Int, modifiers: Int) : LxEvent(modifiers)
