@file:JvmName("SessionLogHolder")

package com.jetbrains.thinclient.diagnostics2

import com.intellij.openapi.diagnostic.Logger

/**
 * Logger tied to the [DiagnosticsCategory] log category.
 */
val LOG: Logger = Logger.getInstance(DiagnosticsCategory::class.java)
