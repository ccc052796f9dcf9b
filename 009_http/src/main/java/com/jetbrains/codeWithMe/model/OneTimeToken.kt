package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A token that a one-time token was exchanged for. */
@Serializable
data class OneTimeToken(val token: String)
