@file:JvmName("LoggerHolder")

package com.jetbrains.thinclient.logging

import com.intellij.openapi.diagnostic.Logger

/**
 * Logger tied to the [LoggingCategory] log category.
 */
val LOG: Logger = Logger.getInstance(LoggingCategory::class.java)
