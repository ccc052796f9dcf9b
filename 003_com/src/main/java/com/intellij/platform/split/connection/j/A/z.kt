package com.intellij.platform.split.connection.j.A

/** How wire statistics are gathered. */
enum class z { PerEntity }
