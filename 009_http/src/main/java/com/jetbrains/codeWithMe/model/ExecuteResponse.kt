package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The session service's answer to an executed payload. */
@Serializable
data class ExecuteResponse(val result: String)
