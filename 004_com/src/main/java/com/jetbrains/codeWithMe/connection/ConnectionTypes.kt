package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

// The serializable value types that the connection descriptors name.

/** A capability of a client or server, by its id. */
@Serializable
@JvmInline
value class Capability(val id: String)

/** The role a side takes in a connection, by its id. */
@Serializable
@JvmInline
value class ConnectionRole(val id: String)

/** An opaque flags/endpoint value carried by a descriptor. */
@Serializable
@JvmInline
value class FeatureFlags(val value: String)

/** A plug-in by its id. */
@Serializable
data class Plugin(val id: String, val version: String? = null)

/** The gateway a connection goes through. */
@Serializable
data class GatewayConfig(val url: String)

/** Authentication carried by a descriptor. */
@Serializable
data class AuthInfo(val token: String? = null)
