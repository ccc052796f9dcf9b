/*
 * Describes one product build as a serializable record: the URLs its client and runtime come from,
 * and the capabilities and plugins it carries.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Because plugins, jvmVendor and buildTag default to null, their keys may be missing from decoded
 * input; clientUrl is still required but cannot be referenced from Kotlin code.
 */
@Serializable
data class ProductConfig(
  val productName: String,
  val version: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val clientUrl: String,
  val compatibleClientUrl: String?,
  val compatibleJreUrl: String?,
  val modules: Set<Capability>,
  val plugins: List<Plugin>? = null,
  val jvmVendor: String? = null,
  val buildTag: String? = null
)
