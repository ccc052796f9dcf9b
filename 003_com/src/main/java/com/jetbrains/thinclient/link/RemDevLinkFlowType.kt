package com.jetbrains.thinclient.link

/** How the client was started from a link: no link flow sets it here. */
fun getRemDevLinkFlowType(): String? = null
