package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import java.awt.GraphicsConfiguration

/** The screen's bounds and scale as the backend's model carries them. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration =
  LxGraphicsConfiguration(bounds.toLx(), defaultTransform.scaleX)
