/*
 * Holds the settings for one connection as a kotlinx.serialization data class, with both URIs
 * encoded through UriSerializer.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * When decoding, properties with null defaults may be missing from the input; all the others are
 * required.
 */
@Serializable
data class ConnectionInfo(
  val name: String,
  val label: String? = null,
  val serverUri: @Serializable(with = UriSerializer::class) URI,
  val clientUri: @Serializable(with = UriSerializer::class) URI,
  val gateway: GatewayConfig? = null,
  val capabilities: Set<Capability>,
  val sessionToken: String? = null,
  val roots: List<Plugin>,
  val port: Int? = null,
  val options: FeatureFlags? = null,
) {
  companion object
}
