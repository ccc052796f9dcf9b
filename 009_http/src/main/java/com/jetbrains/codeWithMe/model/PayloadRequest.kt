package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A payload sent to the session service for execution. */
@Serializable
data class PayloadRequest(val payload: String)
