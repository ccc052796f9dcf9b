// Stand-in for the IDE host: remote-development protocol model, a key of text attributes by its name
package com.jetbrains.rd.ide.model

data class TextAttributesKeyModel(val name: String)
