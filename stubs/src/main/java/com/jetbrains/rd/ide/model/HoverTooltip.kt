// Stand-in for the IDE host: rd model of a hover tooltip over an editor offset, and its request
package com.jetbrains.rd.ide.model

data class HoverTooltip(val html: String)

data class HoverTooltipRequest(val editorId: TextControlId, val offset: Int)
