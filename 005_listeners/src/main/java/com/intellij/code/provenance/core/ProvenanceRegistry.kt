package com.intellij.code.provenance.core

import com.intellij.openapi.util.registry.Registry

/** Switches of code-provenance tracking, kept as registry keys. */
object ProvenanceRegistry {
  fun isProvenanceEnabled(): Boolean = Registry.`is`("code.provenance.enabled")
}
