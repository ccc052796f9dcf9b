package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.impl.buffer.frames.ControlFrame
import kotlinx.coroutines.future.await

/** Waits for the frontend's answer on this transport. */
suspend fun TransportInfo.awaitFrontendFrame(): ControlFrame? = getFrontendFrame().await()
