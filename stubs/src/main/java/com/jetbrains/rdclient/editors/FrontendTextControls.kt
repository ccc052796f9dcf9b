// Stand-in for the IDE host: the ids under which the frontend's editors are shared with the backend (the host
// binds one when it opens an editor for a backend text control)
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.Collections
import java.util.WeakHashMap

private val textControlIds: MutableMap<Editor, TextControlId> = Collections.synchronizedMap(WeakHashMap())

fun Editor.bindTextControlId(id: TextControlId) {
  textControlIds[this] = id
}

val Editor.textControlId: TextControlId?
  get() = textControlIds[this]
