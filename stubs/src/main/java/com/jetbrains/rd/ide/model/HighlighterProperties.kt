// Stand-in for the IDE host: remote-development protocol model, how a client shows a highlighter
package com.jetbrains.rd.ide.model

data class HighlighterProperties(val attributesKey: TextAttributesKeyModel)
