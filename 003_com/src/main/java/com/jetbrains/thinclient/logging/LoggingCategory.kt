package com.jetbrains.thinclient.logging

/** Log category of the thin client's logging setup. */
class LoggingCategory private constructor()
