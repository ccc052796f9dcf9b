package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.model.TextControlId

/** The protocol id of an editor the current client has opened. */
fun getTextControlId(editor: Editor): TextControlId? =
  BackendEditorHost.getInstance(ClientSessionsUtil.getCurrentSession(application)).getTextControlId(editor)
