package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The credentials the session is refreshed with. */
@Serializable
data class CredentialsPayload(val userName: String, val password: String)
