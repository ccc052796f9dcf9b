package com.jetbrains.gateway.connectionFrame

import java.awt.Window

/** The owner of connection windows: none, each stands alone on the desktop. */
internal val window: Window? = null
