// Stand-in for the IDE host: remote-development protocol model, a patch of document and editor changes
package com.jetbrains.rd.ide.model

data class RdPatch(val name: String, val items: List<Any>)
