package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.BeUiModel
import com.jetbrains.rd.ide.model.getBeUiModel
import com.jetbrains.rdserver.core.getProtocol

/** A client's model of the popups and balloons the backend shows there. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }

  val uiModel: BeUiModel = session.getProtocol().getBeUiModel()

  override fun dispose() {
  }
}
