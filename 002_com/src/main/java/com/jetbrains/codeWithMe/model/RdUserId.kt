package com.jetbrains.codeWithMe.model

/**
 * Identifies a session user by the value of the user's client id.
 */
data class RdUserId(val clientIdValue: String)
