package com.intellij.code.provenance.core.events.utils

/** Content longer than this is not tracked. */
internal const val MAX_TRACKED_CONTENT_LENGTH: Int = 1_000_000

fun isTooBigContent(content: String): Boolean = content.length > MAX_TRACKED_CONTENT_LENGTH
