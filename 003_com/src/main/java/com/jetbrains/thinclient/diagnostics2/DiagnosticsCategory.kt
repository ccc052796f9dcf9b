package com.jetbrains.thinclient.diagnostics2

/** Log category of the thin client's diagnostics. */
class DiagnosticsCategory private constructor()
