package com.intellij.platform.split.connection.discovery

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.thinclient.connection.SessionInfo

/** The kind of transport the session's connection runs on. */
fun transportKind(session: SessionInfo): TransportType = session.transportType
