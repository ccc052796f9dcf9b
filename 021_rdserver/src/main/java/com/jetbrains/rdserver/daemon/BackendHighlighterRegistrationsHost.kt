package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties

/** Highlighters registered for clients. */
class BackendHighlighterRegistrationsHost {
  companion object {
    /** The properties a client shows a highlighter of [key] with when nothing else is registered. */
    fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.toModel())
  }
}
