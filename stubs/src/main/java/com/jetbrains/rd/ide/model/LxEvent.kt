// Stand-in for the IDE host: rd model value, an input event the frontend sends for a backend panel
package com.jetbrains.rd.ide.model

sealed class LxEvent(val modifiers: Int)
