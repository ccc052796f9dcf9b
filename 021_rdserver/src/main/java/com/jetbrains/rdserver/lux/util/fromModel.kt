package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration

fun LxGraphicsConfiguration.fromModel(): LuxGraphicsConfiguration = LuxGraphicsConfiguration(bounds.fromLx(), scale)
