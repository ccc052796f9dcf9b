// Stand-in for the IDE host: rd model value, the pixels (ARGB, row by row) the backend painted for a panel
package com.jetbrains.rd.ide.model

class LxBitmap(val width: Int, val height: Int, val pixels: IntArray)
