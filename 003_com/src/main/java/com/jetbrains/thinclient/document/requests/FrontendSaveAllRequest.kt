/*
 * Defines a simple frontend request that builds a new save-all model on each call and reports one
 * shared constant as its debug description.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

internal class FrontendSaveAllRequest : FrontendSimpleRequest() {

  private companion object {
    private val description = ""
  }

  override fun createModel(): RdSaveAllRequest = RdSaveAllRequest()
  override fun debugDescription() = description
}
