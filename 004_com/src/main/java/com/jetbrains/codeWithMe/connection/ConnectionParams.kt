/*
 * Groups the values for opening a connection into one object that kotlinx.serialization can encode
 * and decode.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * When decoding, clientName must be present, while any optional field missing from the input is
 * left null.
 */
@Serializable
data class ConnectionParams(
  // Mandatory parameters:
  val clientName: String,

  // Optional parameters:
  val clientToken: String? = null,
  val serverHost: String? = null,
  val serverPort: String? = null,
  val sessionKey: String? = null,
  val joinUrl: String? = null
)
