// Stand-in for the IDE host: rd model value, a key event (AWT event id, key code and char)
package com.jetbrains.rd.ide.model

class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, modifiers: Int) : LxEvent(modifiers)
