/*
 * Holds a module-internal logger registered under the TurnDatagramSocketWrapper class.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)
