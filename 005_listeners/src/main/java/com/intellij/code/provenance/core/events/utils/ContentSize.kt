package com.intellij.code.provenance.core.events.utils

/** Content longer than this is not tracked. */
fun isTooBigContent(content: String): Boolean = content.length > 1_000_000
