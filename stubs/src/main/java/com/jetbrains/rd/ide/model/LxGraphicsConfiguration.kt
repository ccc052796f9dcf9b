// Stand-in for the IDE host: rd model value, a screen's bounds and scale
package com.jetbrains.rd.ide.model

data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)
