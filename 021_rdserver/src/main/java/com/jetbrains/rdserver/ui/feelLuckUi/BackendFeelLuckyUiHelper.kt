package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Runs code of a client's UI interaction, marking what it runs for while it runs. */
class BackendFeelLuckyUiHelper {
  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }

  var componentPopupAllowed = false
    private set
  var marker: Any? = null
    private set

  fun <T> allowComponentPopup(block: () -> T): T {
    val previous = componentPopupAllowed
    componentPopupAllowed = true
    try {
      return block()
    }
    finally {
      componentPopupAllowed = previous
    }
  }

  fun <T> executeWithUiInteractionMarker(token: Any, block: () -> T): T {
    val previous = marker
    marker = token
    try {
      return block()
    }
    finally {
      marker = previous
    }
  }
}
