// Stand-in for the IDE host: rd model value, a size
package com.jetbrains.rd.ide.model

data class LxDimension(val width: Int, val height: Int)
