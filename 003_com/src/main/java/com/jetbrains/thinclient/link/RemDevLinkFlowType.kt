package com.jetbrains.thinclient.link

/** How the client was started from a link; null until a link flow sets it. */
object RemDevLinkFlow {
  @Volatile
  var type: String? = null
}

fun getRemDevLinkFlowType(): String? = RemDevLinkFlow.type
