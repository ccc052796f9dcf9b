/*
 * Holds one named connection's settings as an immutable value: the role, required primary and
 * fallback endpoints, and optional extras that default to null, except secure, which defaults to
 * false.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets input omit any property with a default, but decoding fails if
 * name, appId, mode, endpoint or fallbackEndpoint is missing.
 */
@Serializable
data class ConnectionInfo2(
    val name: String,
    val appId: String,
    val mode: ConnectionRole,
    val project: String? = null,
    val remoteName: String? = null,
    val endpoint: FeatureFlags,
    val fallbackEndpoint: FeatureFlags,
    val secure: Boolean = false,
    val endpoints: List<FeatureFlags>? = null,
    val proxy: FeatureFlags? = null,
    val auth: AuthInfo? = null,
    val capabilities: Set<Capability>? = null,
    val enabled: Boolean? = null,
    val locale: String? = null,
    val headers: Map<String, String>? = null,
    val version: String? = null,
    val debug: Boolean? = null
)
