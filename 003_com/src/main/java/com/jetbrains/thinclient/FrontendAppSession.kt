@file:JvmName("FrontendAppSession")

package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.client.getFrontendSessionOrNull

/** The frontend's application session with the backend, null while not connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? = ApplicationManager.getApplication().getFrontendSessionOrNull()
