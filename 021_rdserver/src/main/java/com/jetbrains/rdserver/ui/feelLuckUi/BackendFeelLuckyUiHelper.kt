package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Runs code of a client's UI interaction. */
class BackendFeelLuckyUiHelper {
  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }

  fun <T> allowComponentPopup(block: () -> T): T = block()

  fun <T> executeWithUiInteractionMarker(token: Any, block: () -> T): T = block()
}
