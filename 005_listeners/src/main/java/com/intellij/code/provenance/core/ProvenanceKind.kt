package com.intellij.code.provenance.core

/** Where recorded code came from. */
enum class ProvenanceKind { LLM_CHAT, LLM_AGENT }
