// Stand-in for the IDE host: rd model value, a rectangle
package com.jetbrains.rd.ide.model

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
