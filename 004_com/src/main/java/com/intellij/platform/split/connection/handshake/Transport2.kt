package com.intellij.platform.split.connection.handshake

/** The transport state a split connection holds. */
interface Transport2
