// Stand-in for the IDE host: rd model value, a cursor by its AWT cursor type
package com.jetbrains.rd.ide.model

data class LxCursor(val type: Int)
