// Stand-in for the IDE host: rd model id of an editor (text control) shared with the backend
package com.jetbrains.rd.ide.model

data class TextControlId(val id: String, val documentId: String = id)
