package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rdserver.editors.BackendEditorHost

/** Where on the client a point of a backend component is: an editor the client shows, or nothing known. */
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, popupPosition: BePopupPosition?): BePopupPositionContext? {
    val editor = (point.originalComponent as? EditorComponentImpl)?.editor ?: return null
    val id = BackendEditorHost.textControlIdForSession(editor, session) ?: return null
    return BePopupPositionEditorContext(id, popupPosition)
  }
}
