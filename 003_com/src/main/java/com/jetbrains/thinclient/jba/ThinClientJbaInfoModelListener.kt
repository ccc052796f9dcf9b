package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService

/** Follows the backend's account info model with the frontend's account service. */
internal class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService)
