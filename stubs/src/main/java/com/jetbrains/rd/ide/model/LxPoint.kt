// Stand-in for the IDE host: rd model value, a point
package com.jetbrains.rd.ide.model

data class LxPoint(val x: Int, val y: Int)
